package cn.net.telridor.martin.ui.main

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.ad.manager.AdProviderManager
import app.base.web.WebLauncher
import androidx.lifecycle.lifecycleScope
import app.main.dialogs.AppTokenDialogListener
import app.main.dialogs.MainPageDialogEventRouter
import app.main.dialogs.MainPageViewModel
import app.nebulae.repository.NebulaeRepository
import cn.buding.core.config.AdProviderType
import cn.buding.core.nebulae.model.bean.ConfigsGroup
import cn.buding.gumpert.advertisment.SatelLinkManager
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.KeyWordSearchResult
import cn.net.telridor.martin.model.beans.TokenInfo
import cn.net.telridor.martin.ui.main.dialog.AdDialog
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue.DialogType
import cn.net.telridor.martin.utils.ClipBoardUtil
import cn.net.telridor.martin.widget.dialog.AppAlertDialog
import cn.net.telridor.martin.widget.dialog.AppTokenDialog
import kotlinx.coroutines.launch

/**
 * Feeds the main page's dialogs through MainPageDialogQueue: the popup of a copied token, the event
 * ads and a keyword-search answer, one at a time in the queue's order; and starts the main page's
 * full-screen video when the ad config picks the CSJ provider for it.
 */
class MainPageDialogDelegate(val activity: MainActivity) {
    private val viewModel = ViewModelProvider(activity)[MainPageViewModel::class.java]

    fun start() {
        // Dialogs brought back after a turn have lost their data and callbacks: the view model and
        // the event ads' load show them anew through the queue.
        listOf("token", "event", "search").forEach { tag ->
            (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        }
        viewModel.tokenInfo.observe(activity) { info ->
            MainPageDialogQueue.registerDialog(DialogType.TOKEN) { showTokenDialog(info) }
        }
        viewModel.searchResult.observe(activity) { result ->
            val answer = (result as? APIResult.Success)?.data ?: return@observe
            MainPageDialogQueue.registerDialog(DialogType.SEARCH) { showSearchResult(answer) }
        }
        loadEventAds()
        // The ad config is asked once the Nebulae SDK is up, which the splash starts after consent.
        if (AdProviderManager.getProvider(AdProviderType.Nebula.value) == null) return
        NebulaeRepository.getConfig(FULL_VIDEO_POSITION) { configs ->
            val csj = (configs as? ConfigsGroup)?.firstOrNull { it.sdk == AdProviderType.CSJ.value }
            csj?.let { MainPageDialogEventRouter(this).onProviderSelected(it.sdk) }
        }
    }

    /** Asks the server about text the user copied since the last look. */
    fun checkClipboard() {
        val token = ClipBoardUtil.readToken(activity) ?: return
        viewModel.requestTokenInfo(token)
        viewModel.requestSearchInfo(SEARCH_TYPE_CLIPBOARD, token)
    }

    private fun loadEventAds() {
        MainPageDialogQueue.beginTask()
        activity.lifecycleScope.launch {
            val ads = SatelLinkManager.loadAds(EVENT_AD_POSITION)
            if (ads.isNotEmpty()) MainPageDialogQueue.registerDialog(DialogType.EVENT) { showEventAds(ArrayList(ads)) }
            MainPageDialogQueue.endTask()
        }
    }

    /** No dialog goes onto a screen that has saved its state or is finishing; the queue keeps it. */
    private fun canShow() = !activity.isFinishing && !activity.supportFragmentManager.isStateSaved

    private fun showTokenDialog(info: TokenInfo): Boolean {
        if (!canShow()) return false
        ClipBoardUtil.setHasToken(true)
        val dialog = AppTokenDialog()
        dialog.bind(info, AppTokenDialogListener(this, dialog))
        dialog.show(activity.supportFragmentManager, "token")
        return true
    }

    private fun showEventAds(ads: ArrayList<SatelLinkAd>): Boolean {
        if (!canShow()) return false
        val dialog = AdDialog()
        dialog.setAds(ads)
        dialog.setOnDismissListener { MainPageDialogQueue.onDialogClosed() }
        dialog.show(activity.supportFragmentManager, "event")
        return true
    }

    private fun showSearchResult(result: KeyWordSearchResult): Boolean {
        if (!canShow()) return false
        AppAlertDialog.Builder()
            .withTitle(result.goods_info?.summary ?: result.button_txt)
            .withButton(result.button_txt) { WebLauncher.open(activity, result.link) }
            .withDismissListener { MainPageDialogQueue.onDialogClosed() }
            .show(activity.supportFragmentManager, "search")
        return true
    }

    companion object {
        const val SEARCH_TYPE_CLIPBOARD = 1
        const val EVENT_AD_POSITION = "669528202585"
        const val FULL_VIDEO_POSITION = "main_video"
    }
}
