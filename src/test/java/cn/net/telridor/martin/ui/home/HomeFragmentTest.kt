/*
 * Tests the home feed inside MainActivity against the stub server: banner, search hint, article
 * rows mixed with SatelLink ads, taps that open web pages, paging, view recycling and video ad
 * reports. Before each test the shared dialog queue is reset, the ad video URL is registered with
 * ShadowMediaPlayer, and the activity is started and then waited on until the first page holds 13
 * rows. After each test the main page dialogs are closed so the shared queue is free for the next
 * one. rows() turns the adapter data into short ids, so positions can be asserted as a readable
 * list.
 */
package cn.net.telridor.martin.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.web.WebLauncher
import app.feed.video.HomeShowcaseAdapter
import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.Article
import cn.net.telridor.martin.ui.main.MainActivity
import cn.net.telridor.martin.ui.main.closeDialogs
import cn.net.telridor.martin.ui.main.resetDialogQueue
import cn.net.telridor.martin.widget.ad.AdControlView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.SatelLinkStub
import stubserver.StubServer
import stubserver.waitFor
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var server: String
    private lateinit var activity: MainActivity
    /**
     * These are getters, not stored values, so they always read the current activity's views once
     * setup has run.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.rv_home_news)
    private val adapter get() = list.adapter as HomeShowcaseAdapter

    @Before
    fun start() {
        server = StubServer.startOnce()
        resetDialogQueue()
        // the feed's video ad plays through Robolectric's media player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$server/page/ad_video.mp4"), ShadowMediaPlayer.MediaInfo(10_000, 0))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Thirteen rows is the first page with its ads merged in.
        waitFor { adapter.data.size == 13 }
    }

    @After
    fun closeDialogs() = activity.closeDialogs()

    /** The feed's rows: article ids, and "ad:<id>" for ads. */
    private fun rows() = adapter.data.map { if (it.type == DataType.DATA) (it.data as Article).id.toString() else "ad:" + it.satelLinkAd!!.ad_id }

    @Test
    fun feedShowsBannerTitleAndArticlesWithAdsAtTheirPositions() {
        assertEquals(2, activity.findViewById<Banner<*, *>>(R.id.banner).realCount)
        assertEquals("搜索车型、优惠、资讯", activity.findViewById<TextView>(R.id.tv_search).text.toString())
        // The ads sit between the articles as feed-1-b, feed-1-c and feed-1-a, which is not the
        // order loadAds returns them in.
        assertEquals(listOf("1", "ad:feed-1-b", "2", "ad:feed-1-c", "3", "ad:feed-1-a", "4"), rows().take(7))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL)
        assertEquals((adapter.data[0].data as Article).out_url, article)
        activity.findViewById<View>(R.id.iv_message).performClick()
        assertEquals("$server/page/messages", shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL))

        // a tap on an image ad reports the click (action 9) and opens its link
        val at = rows().indexOf("ad:feed-1-c")
        list.scrollToPosition(at)
        waitFor { list.findViewHolderForAdapterPosition(at) != null }
        // Earlier requests are dropped so that the wait below can only match a report caused by
        // this click.
        SatelLinkStub.received.clear()
        // The ad's own view is the first child the adapter placed into ad_container.
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<ViewGroup>(R.id.ad_container).getChildAt(0).performClick()
        assertEquals(adapter.data[at].satelLinkAd!!.link, shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL))
        waitFor { SatelLinkStub.received.any { it.first == "/ads/action" && it.second["ad_id"] == "feed-1-c" && it.second["action"] == "9" } }
    }

    @Test
    fun aRecycledRowShowsOnlyItsOwnImagesNumbersAndOneAd() {
        // One holder is bound to several rows in turn, as recycling would do, by calling the
        // adapter directly instead of scrolling.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        fun bind(row: String) = adapter.bindViewHolder(holder, rows().indexOf(row))
        val image = holder.itemView.findViewById<View>(R.id.iv_image)
        // Row 1 has an image and row 3 has none, so binding 3 must hide the image and binding 1
        // again must show it.
        bind("1"); bind("3")
        assertEquals(View.GONE, image.visibility)
        bind("1")
        assertEquals(View.VISIBLE, image.visibility)
        // Binding the same ad twice must leave one ad view in the container, not two.
        bind("ad:feed-1-c"); bind("ad:feed-1-c")
        assertEquals(1, holder.itemView.findViewById<ViewGroup>(R.id.ad_container).childCount)
        // Article 4 fills tv_number, and the ad row bound after it must reset that text to empty.
        bind("4"); bind("ad:feed-1-b")
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tv_number).text.toString())
    }

    @Test
    fun loadMoreAppendsNextPageAndRefreshGoesBackToFirst() {
        val smart = activity.findViewById<SmartRefreshLayout>(R.id.smart)
        waitFor { smart.state == RefreshState.None }
        assertTrue(smart.autoLoadMore())
        // Page two adds three rows, taking the total from 13 to 16, and ends with ad feed-2-a
        // followed by articles 11 and 12.
        waitFor { adapter.data.size == 16 }
        assertEquals(listOf("ad:feed-2-a", "11", "12"), rows().takeLast(3))
        waitFor { smart.state == RefreshState.None }
        assertTrue(smart.autoRefresh())
        // Refresh replaces the list with page one again, so the count drops back to 13.
        waitFor { adapter.data.size == 13 && smart.state == RefreshState.None }
        assertEquals("1", rows().first())
    }

    @Test
    fun videoAdRowPlaysAndReportsStartQuartersAndEnd() {
        // Row 1 holds the feed-1-b ad, which is the video ad.
        list.scrollToPosition(1)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val player = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<VideoView>(R.id.player)
        waitFor { player.currentPlayState == BaseVideoView.STATE_PLAYING }
        // 我的 pauses the ad, 首页 plays it on
        activity.findViewById<View>(R.id.tab_mine).performClick()
        assertEquals(BaseVideoView.STATE_PAUSED, player.currentPlayState)
        activity.findViewById<View>(R.id.tab_home).performClick()
        assertEquals(BaseVideoView.STATE_PLAYING, player.currentPlayState)
        // Pausing stops real playback, so only the progress fed by hand below drives the reports.
        player.pause()
        val control = find(player)!!
        SatelLinkStub.received.clear()
        // Positions are in ms of a 10,000 ms clip, and the test expects exactly four reports,
        // actions 1 to 4, across these ticks. The extra ticks, such as 1 s, 2 s and 6 s, must not
        // add duplicates.
        for (second in listOf(0, 1, 2, 3, 5, 6, 9, 10)) control.setProgress(10_000, second * 1000)
        fun actions() = SatelLinkStub.received.filter { it.first == "/ads/action" && it.second["ad_id"] == "feed-1-b" }.map { it.second["action"]!! }
        // reports travel in parallel; the player itself may have reported its start as well
        waitFor { actions().count { it != "0" } == 4 }
        assertEquals(listOf("1", "2", "3", "4"), actions().filter { it != "0" }.sorted())
    }

    /**
     * Depth-first search of the view tree for the first AdControlView, returning null when there
     * is none.
     */
    private fun find(view: View): AdControlView? = when (view) {
        is AdControlView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
