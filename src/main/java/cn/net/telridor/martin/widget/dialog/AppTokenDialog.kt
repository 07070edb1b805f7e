/*
 * A dialog for a TokenInfo. Callers must pass it with bind before the view is created.
 * onViewCreated picks a layout by popup_type: type 1 fills a mixed card with image, header, text,
 * prices, button and tips, and type 2 shows one tappable image. Taps on the target report
 * info.target through TokenCallback without closing the dialog. Any close clears the clipboard
 * token flag and calls the callback's onDismiss.
 */
package cn.net.telridor.martin.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.buding.gumpert.common.utils.StringUtils
import cn.buding.gumpert.common.widgets.CoordinateImageView
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.TokenInfo
import cn.net.telridor.martin.utils.ClipBoardUtil
import app.base.kit.common.ui.ext.ViewVisibilityUtils
import app.base.kit.common.ui.ext.image.ImageLoader

class AppTokenDialog : DialogFragment() {
    /**
     * Both stay null until bind runs. If bind has not run, onViewCreated binds nothing and no taps
     * or dismissals are reported.
     */
    private var tokenInfo: TokenInfo? = null
    private var callBack: TokenCallback? = null

    /**
     * Same window setup as the alert dialog, but with safe calls, so a missing window skips the
     * dim settings instead of throwing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(FLAG_DIM_BEHIND)
        val lp = dialog.window?.attributes
        lp?.dimAmount = 0.8f
        dialog.window?.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * However the dialog closes (the close button, Back, or its screen going away), the clipboard
     * token flag is cleared and the callback told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ClipBoardUtil.setHasToken(false)
        callBack?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the fragment framework places the returned view itself.
        return inflater.inflate(R.layout.dialog_token, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The strike-through is applied whatever the popup type, so the old price always reads as
        // crossed out when shown.
        view.findViewById<TextView>(R.id.tv_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        tokenInfo?.run {
            // Any popup_type other than 1 or 2 leaves the layout exactly as inflated.
            when (popup_type) {
                1 -> {
                    bindTokenInfo(this)
                }
                2 -> {
                    showSingleImage(this)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the mixed card and shows only the banner. A tap reports the target but leaves the
     * dialog open; closing is up to the callback or the close icon.
     */
    private fun showSingleImage(info: TokenInfo) {
        ViewVisibilityUtils.gone(requireView().findViewById(R.id.mix_content))
        ViewVisibilityUtils.visible(requireView().findViewById(R.id.iv_single_image))
        ImageLoader.load(requireView().findViewById(R.id.iv_single_image), info.banner)
        requireView().findViewById<CoordinateImageView>(R.id.iv_single_image).setOnClickListener {
            callBack?.onTargetClicked(info.target)
        }
    }

    /**
     * Each section appears only when its data is present and is hidden otherwise, so a sparse
     * TokenInfo gives a shorter card.
     */
    private fun bindTokenInfo(info: TokenInfo) {
        if (StringUtils.isNotEmpty(info.banner)) {
            ViewVisibilityUtils.visible(requireView().findViewById(R.id.iv_image))
            ImageLoader.load(requireView().findViewById(R.id.iv_image), info.banner)
        } else {
            ViewVisibilityUtils.gone(requireView().findViewById(R.id.iv_image))
        }
        // The header container is shown whenever mid_info exists. Name and description fall back
        // to empty text.
        if (info.mid_info != null) {
            ViewVisibilityUtils.visible(requireView().findViewById(R.id.ll_head_container))
            info.mid_info?.let {
                // The head image is made visible only when img is non-null. Otherwise its
                // visibility stays as the layout set it.
                it.img?.let { image ->
                    ViewVisibilityUtils.visible(requireView().findViewById(R.id.iv_head_image))
                    ImageLoader.load(requireView().findViewById(R.id.iv_head_image), image)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_name).text = info.mid_info?.txt ?: ""
            requireView().findViewById<TextView>(R.id.tv_user_intent).text =
                info.mid_info?.desc ?: ""
        } else {
            ViewVisibilityUtils.gone(requireView().findViewById(R.id.ll_head_container))
        }
        if (StringUtils.isNotEmpty(info.txt)) {
            ViewVisibilityUtils.visible(requireView().findViewById(R.id.tv_content))
            requireView().findViewById<TextView>(R.id.tv_content).text = info.txt
        } else {
            ViewVisibilityUtils.gone(requireView().findViewById(R.id.tv_content))
        }
        // The section shows if either price is positive, but each field is filled only for its own
        // positive price. For example, price 0 and del_price 99 shows the container, leaves
        // tv_new_price as inflated, and sets the old price to "¥99".
        if (info.price > 0 || info.del_price > 0) {
            ViewVisibilityUtils.visible(requireView().findViewById(R.id.price_container))
            if (info.price > 0) {
                requireView().findViewById<TextView>(R.id.tv_new_price).text =
                    StringUtils.formatPrice("¥${info.price}")
            }
            if (info.del_price > 0) {
                requireView().findViewById<TextView>(R.id.tv_old_price).text = "¥${info.del_price}"
            }
        } else {
            ViewVisibilityUtils.gone(requireView().findViewById(R.id.price_container))
        }
        // Button and tips text are set unconditionally, with no emptiness check like the sections
        // above.
        requireView().findViewById<TextView>(R.id.tv_button).text = info.btn_txt
        requireView().findViewById<TextView>(R.id.tv_tips).text = info.tips
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener {
            callBack?.onTargetClicked(info.target)
        }
    }

    /**
     * Only stores the references; nothing is drawn until the view exists. It must therefore be
     * called before the dialog is shown.
     */
    fun bind(token: TokenInfo, callBack: TokenCallback) {
        this.tokenInfo = token
        this.callBack = callBack

    }

    interface TokenCallback {
        fun onTargetClicked(targetUrl: String)
        fun onDismiss()
    }
}
