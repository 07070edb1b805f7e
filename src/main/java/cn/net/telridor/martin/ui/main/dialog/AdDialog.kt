/*
 * Shows a dimmed, translucent dialog whose content slides in from the top and pages through a list
 * of SatelLinkAd items in an auto-playing, non-looping banner. The list must be handed over with
 * setAds before the view is created, because initBanner passes whatever list is held at that
 * moment to the banner. AdBannerAdapter inflates one page layout per ad, and AdViewHolder binds
 * each page: it loads the image, shows or hides the ad tip icon, and on tap records the touch
 * points, reports the click and closes the dialog. onDismiss forwards every dismissal to the
 * optional dismissListener.
 */
package cn.net.telridor.martin.ui.main.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import common.module.app.widget.dialog.anim.SlideOutAnimationListener
import shared.kit.common.advert.helper.AdHelper
import app.base.BaseApplication
import app.base.kit.common.ui.ext.image.ImageLoader

import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.common.widgets.CoordinateImageView
import cn.net.telridor.martin.R

import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Full-screen ad carousel dialog. Closing always goes through dismiss() so the slide-out animation plays
 * first.
 */
class AdDialog : DialogFragment(), View.OnClickListener {

    /**
     * Assigned only in initBanner, so it is not usable before onViewCreated has run.
     */
    private lateinit var mBannerViewPager: BannerViewPager<SatelLinkAd>

    /**
     * Starts empty, so the banner shows no pages if setAds is never called.
     */
    private var ads: ArrayList<SatelLinkAd> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_ad, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val lp = dialog.window!!.attributes
        // Darkens the area behind the dialog to 80% black.
        lp.dimAmount = 0.8f
        dialog.window!!.attributes = lp
        // Only outside taps are blocked; the back key still cancels the dialog directly, which
        // does not go through the overridden dismiss() and so plays no slide-out animation.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is valid here because the view has just been created.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener(this)
        val slideIn =
            AnimationUtils.loadAnimation(BaseApplication.getContextDelegate(), R.anim.slide_in_from_top)
        requireView().findViewById<RelativeLayout>(R.id.content_container).startAnimation(slideIn)

        initBanner()
    }

    private fun initBanner() {
        mBannerViewPager = requireView().findViewById(R.id.banner_view_pager)
        mBannerViewPager.setAutoPlay(true)
        mBannerViewPager.setCanLoop(false)
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        mBannerViewPager.setIndicatorVisibility(View.INVISIBLE)
        mBannerViewPager.setAdapter(AdBannerAdapter())
        // All configuration calls are made before create(), and data is supplied only after it.
        mBannerViewPager.create()

        // Later calls to setAds replace the field but do not refresh a banner that already exists.
        mBannerViewPager.refreshData(ads)
    }

    fun setAds(ads: ArrayList<SatelLinkAd>) {
        // Keeps the caller's list reference; it only takes effect if called before the view is
        // created.
        this.ads = ads
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Plays the slide-out animation on the content before the dialog goes away
    override fun dismiss() {
        // requireView() below throws IllegalStateException if the view does not exist yet or has
        // been destroyed. super.dismiss() is not called here; what happens when the animation ends
        // is left to SlideOutAnimationListener, which receives this fragment.
        val slideOut =
            AnimationUtils.loadAnimation(
                BaseApplication.getContextDelegate(),
                R.anim.slide_out_to_top
            )
        slideOut.setAnimationListener(SlideOutAnimationListener(this))
        requireView().findViewById<RelativeLayout>(R.id.content_container).startAnimation(slideOut)
    }

    override fun onClick(v: View) {
        // Only the close button is registered with this listener.
        when (v.id) {
            R.id.close -> {
                dismiss()
            }
        }
    }

    /**
     * Can be set directly or through setOnDismissListener.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs after the fragment's own dismissal handling, for every way the dialog closes,
        // including a back-key cancel.
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * Every view type uses the same page layout; all binding is delegated to AdViewHolder.
     */
    inner class AdBannerAdapter : BaseBannerAdapter<SatelLinkAd>() {
        override fun bindData(
            holder: BaseViewHolder<SatelLinkAd>,
            data: SatelLinkAd,
            position: Int,
            pageSize: Int
        ) {
            holder.bindData(data, position, pageSize)
        }

        override fun createViewHolder(
            parent: ViewGroup,
            itemView: View,
            viewType: Int
        ): BaseViewHolder<SatelLinkAd> {
            return AdViewHolder(itemView)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_view_event_dialog
        }
    }

    inner class AdViewHolder(itemView: View) : BaseViewHolder<SatelLinkAd>(itemView) {
        override fun bindData(satelLinkAd: SatelLinkAd, position: Int, pageSize: Int) {
            // Views are looked up again on every bind, because the holder keeps no references to
            // them.
            val ivBanner = itemView.findViewById<CoordinateImageView>(R.id.banner_image)
            val ivAdTip = itemView.findViewById<ImageView>(R.id.iv_ad_tip)
            AdHelper.bind(ivBanner, satelLinkAd)
            val imageUrl = satelLinkAd.getImageUrl()
            // A value of 1 shows the tip icon; any other value hides it and frees its space.
            if (satelLinkAd.is_show_icon() == 1) {
                ivAdTip.visibility = View.VISIBLE
            } else {
                ivAdTip.visibility = View.GONE
            }
            ImageLoader.load(ivBanner, imageUrl)
            // The points are stored on the ad before the click is reported, and the dialog is
            // dismissed through the animated dismiss() last.
            ivBanner.setOnClickListener { view: View? ->
                satelLinkAd.setPoint(
                    ivBanner.getDownPoint(),
                    ivBanner.getUpPoint()
                )
                AdHelper.reportClick(ivBanner)
                this@AdDialog.dismiss()
            }

        }
    }
}
