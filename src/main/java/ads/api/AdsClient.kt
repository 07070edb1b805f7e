/*
 * Exposes one ad service built on the shared network base and gives its HTTP client a persistent
 * cookie jar and the signing interceptor.
 */
package ads.api

import app.base.BaseApplication
import app.util.BaseNetwork
import cn.buding.gumpert.advertisment.SatelLinkManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.OkHttpClient

object AdsClient : BaseNetwork() {

    /**
     * The test or production base URL is chosen only on first access, so switching the environment
     * afterwards keeps the URL picked first.
     */
    val api: AdsApi by lazy {
        val url = if (SatelLinkManager.isTestEnvironment()) AdsConstants.testBaseUrl else AdsConstants.baseUrl
        createService(AdsApi::class.java, url)
    }

    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.cookieJar(cookieJar).addInterceptor(HeaderInterceptor())
    }

    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(BaseApplication.CONTEXT)
        )
    }

}
