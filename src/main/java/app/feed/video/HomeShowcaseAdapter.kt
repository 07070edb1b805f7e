/*
 * Binds a feed that mixes articles and ads. Article rows fill text and zero to three images and
 * open their out_url on click. Ads with ad_style 7 play a video in the row's own player. Other ads
 * are drawn by FeedAdViewFactory into ad_container. The attach and detach callbacks keep
 * attachedHolders in step with what is on screen, and they start, resume or pause the style 7
 * players. startAdVideo wires a controller whose listeners report progress, volume and close
 * actions. dataVersion counts data replacements and appends.
 */
package app.feed.video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.buding.gumpert.advertisment.view.FeedAdViewFactory
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.AdAndArticle
import cn.net.telridor.martin.model.beans.Article
import cn.net.telridor.martin.widget.ad.AdControlView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.base.kit.ad.support.AdActionReporter
import app.base.web.WebLauncher
import app.base.kit.common.ui.ext.ViewVisibilityUtils
import app.base.kit.common.ui.ext.image.ImageLoader

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView

class HomeShowcaseAdapter :
    BaseQuickAdapter<SatelLinkDataWrapper<AdAndArticle>, BaseViewHolder>(R.layout.item_view_home_showcase) {

    /**
     * Holds only attached item rows, never the header layout; pauseVisibleVideos and
     * resumeVisibleVideos act on these alone.
     */
    private val attachedHolders = mutableListOf<BaseViewHolder>()

    // starts at 1 and is bumped every time data is set or appended
    var dataVersion: Int = 1
        /**
         * Only this class changes the counter, through the two data overrides and
         * resetDataVersion.
         */
        private set

    init {
        // Clicks go to onArticleClick, which ignores every row that is not an article.
        setOnItemClickListener { adapter, view, position ->
            onArticleClick(adapter, view, position)
        }
    }

    /**
     * Appending through addData(collection) counts as a data change and bumps dataVersion.
     */
    override fun addData(collection: Collection<SatelLinkDataWrapper<AdAndArticle>>) {
        super.addData(collection)
        // The counter rises after super returns, so data already holds the new items by then. For
        // example, it starts at 1, a setNewInstance makes it 2 and a later addData makes it 3.
        dataVersion++
    }

    /**
     * Replacing the list through setNewInstance(...) bumps dataVersion as well, whether or not list is null.
     */
    override fun setNewInstance(list: MutableList<SatelLinkDataWrapper<AdAndArticle>>?) {
        super.setNewInstance(list)
        dataVersion++
    }

    /**
     * Only the counter goes back to 1 and data is untouched, so the next setNewInstance sets it to
     * 2.
     */
    fun resetDataVersion() {
        dataVersion = 1
    }

    fun pauseVisibleVideos() {
        // Any row with a non-null satelLinkAd is paused, whatever its ad_style, not only the style
        // 7 video rows.
        attachedHolders.forEach { holder ->
            val player = holder.getView<VideoView>(R.id.player)
            // layoutPosition counts header rows, so the header count is subtracted to index data.
            // With one header, layoutPosition 3 reads data[2].
            val position = holder.layoutPosition - headerLayoutCount
            if (data[position].satelLinkAd != null) {
                player.pause()
            }
        }
    }

    fun resumeVisibleVideos() {
        attachedHolders.forEach { holder ->
            val player = holder.getView<VideoView>(R.id.player)
            val position = holder.layoutPosition - headerLayoutCount
            // Every ad row resumes, a paused player included.
            if (data[position].satelLinkAd != null) {
                player.resume()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The header layout is never tracked or looked up in data, so only item rows reach
        // the index below.
        if (holder.itemView != headerLayout) {
            // The holder is tracked before the ad check, so article rows are in the list too and
            // are skipped later by the per-row satelLinkAd test.
            attachedHolders.add(holder)

            val player = holder.getView<VideoView>(R.id.player)
            val position = holder.layoutPosition - headerLayoutCount
            if (data[position].satelLinkAd != null) {
                val ad = data[position].satelLinkAd
                // Only style 7 rows show the player in convert, so only they drive playback here.
                if (ad != null && ad.ad_style == 7) {
                    // Only the idle, prepared and paused states act on attach, and any other state
                    // leaves the player alone. Idle starts a new ad video unless is_end_urls is set.
                    when (player.currentPlayState) {
                        VideoView.STATE_IDLE -> if (!ad.is_end_urls) {
                            startAdVideo(player, ad)
                        }
                        VideoView.STATE_PREPARED -> {
                            player.start()
                        }
                        VideoView.STATE_PAUSED -> {
                            player.resume()
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemView != headerLayout) {
            // Removing on detach mirrors the add on attach, so pause and resume reach only rows
            // that are on screen.
            attachedHolders.remove(holder)
            val player = holder.getView<VideoView>(R.id.player)
            val position = holder.layoutPosition - headerLayoutCount
            if (data[position].satelLinkAd != null) {
                val ad = data[position].satelLinkAd
                if (ad != null && ad.ad_style == 7) {
                    // On detach, playing pauses and an error releases the player; other states are left
                    // untouched.
                    if (player.currentPlayState == VideoView.STATE_PLAYING) {
                        // A player paused here is in STATE_PAUSED, which the attach branch resumes
                        // when the row comes back.
                        player.pause()
                    } else if (player.currentPlayState == VideoView.STATE_ERROR) {
                        player.release()
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SatelLinkDataWrapper<AdAndArticle>) {
        // The row layout is picked by item type. Every branch sets visibility both ways because
        // holders are reused across types.
        if (item.type == DataType.DATA) {
            helper.setVisible(R.id.cons_item, true)
            helper.setGone(R.id.ad_container, true)
            helper.setVisible(R.id.cons_center, true)
            helper.setGone(R.id.player, true)
            // The cast lets the lines below read item.data as an Article, and a value of any other
            // type throws here.
            item.data as Article

            // For example, with a 1080 px screen width and 32dp = 96 px, imageWidth is 984.
            val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f))
            // A row with no images hides both image views. With three or more images only the
            // first three are shown.
            if (item.data.images.size == 1){
                ViewVisibilityUtils.gone(helper.getView<View>(R.id.ll_3_pic))
                ViewVisibilityUtils.visible(helper.getView<View>(cn.net.kotlin.see.car.R.id.iv_image))
                ImageLoader.loadFitWidth(
                    helper.getView<ImageView>(cn.net.kotlin.see.car.R.id.iv_image),
                    item.data.images[0].image_url,
                    imageWidth,
                )

            } else if (item.data.images.size == 2) {
                // With two images the strip is shown and only iv_content_1 and iv_content_2 are
                // loaded.
                ViewVisibilityUtils.gone(helper.getView<View>(cn.net.kotlin.see.car.R.id.iv_image))
                ViewVisibilityUtils.visible(helper.getView<View>(R.id.ll_3_pic))
                ImageLoader.load(
                    helper.getView<ImageView>(R.id.iv_content_1),
                    item.data.images[0].image_url,
                )
                ImageLoader.load(
                    helper.getView<ImageView>(R.id.iv_content_2),
                    item.data.images[1].image_url,
                )
            } else if (item.data.images.size >= 3) {
                ViewVisibilityUtils.gone(helper.getView<View>(cn.net.kotlin.see.car.R.id.iv_image))
                ViewVisibilityUtils.visible(helper.getView<View>(R.id.ll_3_pic))
                ImageLoader.load(
                    helper.getView<ImageView>(R.id.iv_content_1),
                    item.data.images[0].image_url,
                )
                ImageLoader.load(
                    helper.getView<ImageView>(R.id.iv_content_2),
                    item.data.images[1].image_url,
                )
                ImageLoader.load(
                    helper.getView<ImageView>(R.id.iv_content_3),
                    item.data.images[2].image_url,
                )
            } else {
                ViewVisibilityUtils.gone(helper.getView<View>(cn.net.kotlin.see.car.R.id.iv_image))
                ViewVisibilityUtils.gone(helper.getView<View>(R.id.ll_3_pic))
            }

            helper.setText(cn.net.kotlin.see.car.R.id.tv_title, item.data.summary)
            helper.setText(R.id.tv_marker, item.data.primary_theme.theme)
            // The view count gets a fixed text prefix, so a count of 12 shows as " 浏览12".
            helper.setText(R.id.tv_number, " 浏览${item.data.display_count}")
            helper.setText(
                cn.net.kotlin.see.car.R.id.tv_time,
                item.data.create_time
            )
        } else if (item.type == DataType.SATELLINK) {
            // A SATELLINK item is required to carry an ad, and a null throws here.
            val ad = item.satelLinkAd!!
            if (ad.ad_style == 7) {
                helper.setVisible(R.id.cons_item, true)
                helper.setGone(R.id.ad_container, true)
                helper.setGone(R.id.cons_center, true)
                helper.setVisible(R.id.player, true)
                helper.setText(cn.net.kotlin.see.car.R.id.tv_title, ad.title)
                helper.setText(R.id.tv_marker, ad.ad_source_mark)
                // Count and time are cleared so a reused article row leaves none of its text on
                // the ad row.
                helper.setText(R.id.tv_number, "")
                helper.setText(cn.net.kotlin.see.car.R.id.tv_time, "")
            } else {
                // Non-video ads hide the whole article layout and use only ad_container.
                helper.setGone(R.id.cons_item, true)
                helper.setVisible(R.id.ad_container, true)
                val container: FrameLayout = helper.getView(R.id.ad_container)
                val view: View =
                    FeedAdViewFactory.create(container, ad)
                // The container is emptied first, so a reused holder shows only this ad's view.
                container.removeAllViews()
                container.addView(view)
            }

        }

    }

    private fun onArticleClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = this@HomeShowcaseAdapter.data[position]
        // Ad rows return before any page is opened.
        if (item.type != DataType.DATA) {
            return
        }

        if (item.data != null) {
            WebLauncher.open(
                this@HomeShowcaseAdapter.context,
                (item.data as Article).out_url
            )
        }
    }


    /**
     * Builds a fresh control view and controller for each call. It hides the tip and skip parts,
     * hooks up close, progress and volume reporting, and registers a state listener on the player.
     * It sets the URL and controller before start so playback begins with them in place.
     */
    private fun startAdVideo(player: VideoView, ad: SatelLinkAd) {
        // Once playback has completed nothing is created or registered: no new controller, control
        // view or listener.
        if (player.currentPlayState == VideoView.STATE_PLAYBACK_COMPLETED) {
            return
        }
        val adControlView = AdControlView(context)
        val controller = StandardVideoController(context)
        adControlView.setTipState(View.GONE)
        adControlView.setSkipState(View.GONE)
        adControlView.setListener(AdCloseListener(adControlView, player, ad))
        adControlView.setProgressListener { duration, position ->
            reportPlayProgress(
                ad,
                player,
                duration,
                position
            )
        }
        adControlView.setVolumeListener { isMute ->
            reportPlayResult(
                ad,
                isMute
            )
        }
        // Each call adds one more state listener to the same player, and that listener copies the
        // completed state onto this controller.
        player.addOnStateChangeListener(
            PlayStateSyncListener(
                controller,
                player
            )
        )
        controller.addControlComponent(adControlView)
        // The default components are added after adControlView, so the ad controls are registered
        // first.
        controller.addDefaultControlComponent("标题", false)
        player.setUrl(ad.video_url)
        player.setVideoController(controller)
        player.start()
    }

    // reports the start, each quarter and the end of the ad video
    private fun reportPlayProgress(
        ad: SatelLinkAd,
        player: VideoView,
        duration: Int,
        position: Int
    ) {
        // Position 0 marks a start. If the ad had already reached its end before, is_replay is
        // set, and unless the player sits in the completed state, action 10 goes out before action
        // 0.
        if (position == 0) {
            if (ad.is_replay && player.currentPlayState != VideoView.STATE_PLAYBACK_COMPLETED) {
                AdActionReporter.sendAdAction(ad, 10)
            }
            AdActionReporter.sendAdAction(ad, 0)
        } else {
            // Quarter points come from integer division. For duration 1000, positions 250, 500 and
            // 750 send actions 1, 2 and 3. A position is reported only when it equals one of these
            // values exactly.
            val quarter = duration / 4
            when (position) {
                quarter -> {
                    AdActionReporter.sendAdAction(ad, 1)
                }
                duration / 2 -> {
                    AdActionReporter.sendAdAction(ad, 2)
                }
                quarter * 3 -> {
                    AdActionReporter.sendAdAction(ad, 3)
                }
                else -> {
                    // The end is the position equal to duration. For example, 1000 of 1000 sends
                    // action 4 and sets is_replay, so the next start also sends action 10.
                    if (position != 0 && duration - position == 0) {
                        ad.is_replay = true
                        AdActionReporter.sendAdAction(ad, 4)
                    }
                }
            }
        }
    }

    /**
     * The volume listener passes the mute flag, and muting sends action 5 while unmuting sends
     * action 6.
     */
    private fun reportPlayResult(ad: SatelLinkAd, isMute: Boolean) {
        if (isMute) {
            AdActionReporter.sendAdAction(ad, 5)
        } else {
            AdActionReporter.sendAdAction(ad, 6)
        }
    }
}
