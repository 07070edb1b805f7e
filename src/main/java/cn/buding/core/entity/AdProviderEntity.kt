package cn.buding.core.entity

/**
 * A registered ad provider: its type, its app id at the ad network and the class that serves it.
 */
data class AdProviderEntity(val type: String, val appId: String, val className: String)
