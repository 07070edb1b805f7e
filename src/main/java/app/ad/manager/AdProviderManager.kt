package app.ad.manager

import app.ad.core.base.BaseAd
import cn.buding.core.entity.AdProviderEntity

/**
 * The registered ad providers, one per type; a later registration replaces an earlier one.
 */
object AdProviderManager {
    private val providers = mutableMapOf<String, AdProviderEntity>()

    fun register(entity: AdProviderEntity) {
        providers[entity.type] = entity
    }

    fun getProvider(type: String): AdProviderEntity? = providers[type]

    /** A new instance of the provider class registered for [type]; null when none is. */
    fun create(type: String): BaseAd? =
        getProvider(type)?.let { Class.forName(it.className).getDeclaredConstructor().newInstance() as BaseAd }
}
