package app.nebulae.net

import app.nebulae.base.http.BaseClient
import cn.buding.core.manager.NebulaeManager
import okhttp3.OkHttpClient

object ApiClient : BaseClient() {

    override fun configure(builder: OkHttpClient.Builder) {
        builder.addInterceptor(HeaderInterceptor())
    }

    val Api: NebulaeApi by lazy {
        createService(
            NebulaeApi::class.java, if (NebulaeManager.isRelease())
                "https://api.sdk-service.example/" else
                "https://api-test.sdk-service.example/"
        )
    }

}
