/*
 * Runs the home screen inside a pull-to-refresh layout: a banner, search hint and message button
 * fed by one view model, and an article list with ads spliced in from another. A refresh resets
 * the adapter's data version and reloads both sources; load-more only asks for another article
 * page, keyed by that version. When articles arrive, version 1 replaces the list and any other
 * version appends to it. Ads for the matching page are then inserted at their feed positions.
 * Video playback in the list follows the fragment's hidden state and its pause and resume calls.
 */
package cn.net.telridor.martin.ui.home

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.buding.gumpert.common.base.BaseViewModel
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.AdAndArticle
import cn.net.telridor.martin.model.beans.CommonBannerOrService
import cn.net.telridor.martin.model.beans.HomeArticleGroup
import cn.net.telridor.martin.model.beans.HomePageInfo
import cn.net.telridor.martin.ui.BaseAppFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import kotlinx.android.synthetic.main.fragment_home.*
import shared.app.client.main.ui.home.AdViewModel
import shared.app.client.main.ui.home.HomeInfoViewModel
import shared.app.client.main.ui.home.SatelLinkComparator
import app.feed.video.HomeShowcaseAdapter
import app.feed.video.ServiceBannerAdapter
import shared.toolkit.core.ads.feed.wrapper.AdDataWrapper
import app.base.web.WebLauncher
import modules.app.client.main.config.UrlConfig

class HomeFragment : BaseAppFragment() {
    private val homeInfoViewModel by viewModels<HomeInfoViewModel>()
    private val adViewModel by viewModels<AdViewModel>()
    private val mAdapter by lazy { HomeShowcaseAdapter() }
    /**
     * Wraps articles and ads into one item type so both can live in the same adapter list.
     */
    private val adDataWrapper = AdDataWrapper<AdAndArticle>()

    override fun getLayoutId(): Int = R.layout.fragment_home
    override fun getPageTitle(): String = "首页"

    override fun initView() {
        // Waits until the fragment is resumed, then starts the layout's refresh, so the first data
        // load also goes through onRefresh.
        lifecycleScope.launchWhenResumed { smart.autoRefresh() }

        rv_home_news.layoutManager = LinearLayoutManager(requireContext())
        rv_home_news.adapter = mAdapter
    }

    override fun initListeners() {
        super.initListeners()

        tv_search.setOnClickListener { onSearchClick(it) }
        smart.setOnRefreshListener { onRefresh(it) }
        smart.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun bindData() {
        homeInfoViewModel.homeInfo().observe(this, Observer { bindHomePageInfo(it) })
        adViewModel.articles().observe(this, Observer { bindArticles(it) })
        // Refresh state is used only to end the pull-to-refresh animation with success or failure.
        homeInfoViewModel.refreshState().observe(this, Observer { onRefreshStateChanged(it) })
    }

    override fun isLazyLoadEnabled(): Boolean = false

    /**
     * Show and hide within the same activity do not trigger onPause or onResume, so videos are
     * paused and resumed here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mAdapter.pauseVisibleVideos()
        } else {
            mAdapter.resumeVisibleVideos()
        }
    }

    override fun onPause() {
        super.onPause()
        mAdapter.pauseVisibleVideos()
    }

    override fun onResume() {
        super.onResume()
        mAdapter.resumeVisibleVideos()
    }

    private fun requestAdPage() {
        // The adapter's dataVersion is passed as the page key for the next article page.
        adViewModel.loadPage(mAdapter.dataVersion)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun HomeFragment.onSearchClick(view: View) {
            if (activity != null) {
                WebLauncher.open(requireContext(), UrlConfig.searchUrl)
            }
        }

        @JvmStatic
        fun HomeFragment.onRefresh(it: RefreshLayout) {
            // Reset happens before the requests because bindArticles chooses between replacing and
            // appending by dataVersion.
            mAdapter.resetDataVersion()
            homeInfoViewModel.refresh()
            requestAdPage()
        }

        @JvmStatic
        fun HomeFragment.onLoadMore(it: RefreshLayout) {
            requestAdPage()
        }

        @JvmStatic
        fun HomeFragment.bindHomePageInfo(info: HomePageInfo) {
            (banner as Banner<CommonBannerOrService, ServiceBannerAdapter>)
                .setAdapter(ServiceBannerAdapter(requireContext(), info.banner))
                .addPageTransformer(AlphaPageTransformer(0.5f))
                .setBannerGalleryEffect(30, 15, 0.8f)
                .addBannerLifecycleObserver(this)
                .setIndicator(CircleIndicator(requireContext()))

            // Starts at the middle item, for example index 2 of 5, so the gallery effect has
            // neighbours on both sides.
            banner.setCurrentItem(info.banner.size / 2)

            // Only the first search title is shown; an empty list keeps the current hint text.
            if (info.search_title.isNotEmpty()) {
                tv_search.text = info.search_title[0].content
            }

            iv_message.setOnClickListener { view ->
                WebLauncher.open(requireContext(), info.msg_url)
            }
        }

        @JvmStatic
        fun HomeFragment.bindArticles(group: HomeArticleGroup) {
            val datas = adDataWrapper.wrapAll(group.articles)
            if (mAdapter.dataVersion == 1) {
                mAdapter.setNewData(datas)
            } else {
                mAdapter.addData(datas)
            }
            // Load-more is finished once the articles are in the list, without waiting for the
            // ads.
            smart.finishLoadMore()
            // The ad page follows the article page: version 1 asks for page 1, and version 3 asks
            // for page 2.
            adViewModel.loadAds("669528202584", if (mAdapter.dataVersion == 1) 1 else mAdapter.dataVersion - 1) {
                if (it.size > 1) {
                    // Ads are sorted first because each insertion index depends on how many ads
                    // were placed before it.
                    it.sortWith(SatelLinkComparator())
                }

                // Worked example: itemCount 25, one header and 10 new articles put the page's
                // first article at 14. An ad with feed_position 3 and offset 0 goes to 14 + 3 - 1
                // = 16. itemCount then grows by one, and offset cancels that growth for the next
                // ad.
                var offset = 0
                it.forEach { ad ->
                    // Feed position counts from the first article of the page just added; offset accounts for ads already inserted
                    mAdapter.addData(mAdapter.itemCount - mAdapter.headerLayoutCount - group.articles.size
                            + ad.feed_position - 1 - offset,
                            adDataWrapper.wrap(ad))
                    offset++
                }
            }
        }

        @JvmStatic
        fun HomeFragment.onRefreshStateChanged(state: BaseViewModel.RefreshState?) {
            // Null and any other state are ignored, so the refresh animation keeps running until
            // success or failure arrives.
            when (state) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    smart.finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    // Passing false ends the refresh and marks it as failed.
                    smart.finishRefresh(false)
                }
                else -> {
                }
            }
        }
    }
}
