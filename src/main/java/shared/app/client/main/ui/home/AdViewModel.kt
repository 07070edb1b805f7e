package shared.app.client.main.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.MainPageRepository
import cn.buding.gumpert.advertisment.SatelLinkManager
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.HomeArticleGroup

/**
 * The home feed: pages of articles and the ads placed between them.
 */
class AdViewModel : BaseViewModel() {
    private val articlesData = MutableLiveData<HomeArticleGroup>()

    fun articles(): LiveData<HomeArticleGroup> = articlesData

    fun loadPage(page: Int) = execute("loadArticles") {
        val result = MainPageRepository.getArticles(page)
        if (result is APIResult.Success) articlesData.value = result.data
    }

    /** Hands [callback] the server's ads for [position] and [page]; none when the request fails. */
    fun loadAds(position: String, page: Int, callback: (MutableList<SatelLinkAd>) -> Unit) = execute("loadAds") {
        callback(SatelLinkManager.loadAds(position, page).toMutableList())
    }
}
