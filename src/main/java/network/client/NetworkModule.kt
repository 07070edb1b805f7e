/*
 * Singleton network setup that lazily builds each service interface through the inherited
 * createService, all against ApiConfig.baseUrl(). It also configures the shared OkHttp client with
 * a disk cache, persisted cookies and the request interceptors.
 */
package network.client

import app.base.BaseApplication
import app.util.ApiConfig
import app.util.BaseNetwork
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import network.client.service.CityService
import network.client.service.CommonService
import network.client.service.MainService
import network.client.service.PushService
import okhttp3.Cache
import okhttp3.OkHttpClient
import app.util.CommonInterceptor
import app.util.NetworkCallInterceptor
import java.io.File

object NetworkModule : BaseNetwork() {
    /**
     * Each service is created only on first access, so ApiConfig.baseUrl() is read once per
     * service, at that moment.
     */
    val mainService: MainService by lazy {
        createService(MainService::class.java, ApiConfig.baseUrl())
    }

    val cityService: CityService by lazy {
        createService(CityService::class.java, ApiConfig.baseUrl())
    }
    
    val pushService: PushService by lazy {
        createService(PushService::class.java, ApiConfig.baseUrl())
    }



    val commonService: CommonService by lazy {
        createService(CommonService::class.java, ApiConfig.baseUrl())
    }

    /**
     * Keeps cookies in memory and persists them to SharedPreferences, so they survive restarts.
     * Being lazy, it reads the application context only when the client is configured.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.CONTEXT))
    }

    /**
     * Application interceptors run in the order added, so HeaderInterceptor's headers are already
     * present when CommonInterceptor sees the request. The cache holds at most 50 × 1024 × 1024 =
     * 52,428,800 bytes.
     */
    override fun configureClient(builder: OkHttpClient.Builder) {
        builder
            .cache(Cache(File(BaseApplication.CONTEXT.cacheDir, "responses"), 50L * 1024 * 1024))
            .cookieJar(cookieJar)
            .retryOnConnectionFailure(true)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(CommonInterceptor())
            .addNetworkInterceptor(NetworkCallInterceptor())
    }
}
