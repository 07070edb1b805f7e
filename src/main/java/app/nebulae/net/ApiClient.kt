/*
 * Builds the NebulaeApi Retrofit service through BaseNetwork and adds HeaderInterceptor to the
 * OkHttp client that BaseNetwork configures.
 */
package app.nebulae.net

import app.util.BaseNetwork
import cn.buding.core.manager.NebulaeManager
import okhttp3.OkHttpClient

object ApiClient : BaseNetwork() {

    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(HeaderInterceptor())
    }

    /**
     * Created on first access, so NebulaeManager.isRelease() is checked once at that moment, and
     * the chosen release or test host stays fixed for the life of the process.
     */
    val api: NebulaeApi by lazy {
        createService(
            NebulaeApi::class.java, if (NebulaeManager.isRelease())
                "https://api.sdk-service.example/" else
                "https://api-test.sdk-service.example/"
        )
    }

}
