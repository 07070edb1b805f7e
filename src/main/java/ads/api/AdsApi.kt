package ads.api

import cn.buding.gumpert.advertisment.model.bean.SatelLinkApiResponse
import l.O
import o.b.a_2
import o.b.o_2
import o.b.y

interface AdsApi {
    @o_2
    suspend fun postAds(@y url: String,@a_2 body: O): SatelLinkApiResponse?

    @o_2
    suspend fun fetchAds(@y url: String):SatelLinkApiResponse

    companion object ApiConfig{
        var appId = "YOUR_APP_ID"
        var appKey = ""
        var appSecret = ""
        var appToken = ""
    }
}
