package ads.api

import app.base.BaseApplication
import app.http.BaseApiClient
import cn.buding.gumpert.advertisment.SatelLinkManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import l.J

object AdsClient : BaseApiClient() {

    val api: AdsApi by lazy {
        val url = if (SatelLinkManager.isTestEnvironment()) AdsConstants.testBaseUrl else AdsConstants.baseUrl
        AdsClient.createService(AdsApi::class.java, url)
    }

    override fun configureClient(builder: J.a_2) {
        builder.a(cookieJar).a(HeaderInterceptor())
    }

    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(BaseApplication.CONTEXT)
        )
    }

}
