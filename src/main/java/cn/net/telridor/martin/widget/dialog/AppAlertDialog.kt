/*
 * A top-sliding alert built through its nested Builder, which copies the title, content, optional
 * button and listeners into a new fragment and shows it. onViewCreated fills the views and plays a
 * slide-in animation. Closing by the close icon or the button goes through the overridden dismiss,
 * which plays a slide-out animation instead of closing at once. onDismiss forwards to the external
 * listener before the fragment's own handling.
 */
package cn.net.telridor.martin.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.module.app.widget.dialog.anim.SlideOutAnimationListener
import app.base.BaseApplication
import cn.net.telridor.martin.R

class AppAlertDialog : DialogFragment(), View.OnClickListener {
    /**
     * The text fields can be written only inside this class. In practice the Builder fills them
     * before show, and onViewCreated reads them.
     */
    var title = ""
        private set
    var content = ""
        private set
    /** The optional action: its text, and what a tap on it does before the dialog closes. */
    var button = ""
        private set
    var buttonListener: View.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Does not call super.dismiss. It only starts the slide-out on content_container and hands
     * this fragment to SlideOutAnimationListener for the rest. requireView throws if the view does
     * not exist yet or any more.
     */
    override fun dismiss() {
        val animation: Animation =
            AnimationUtils.loadAnimation(
                BaseApplication.getContextDelegate(),
                R.anim.slide_out_to_top
            )
        animation.setAnimationListener(SlideOutAnimationListener(this))
        requireView().findViewById<RelativeLayout>(R.id.content_container).startAnimation(animation)
    }

    /**
     * Only the close icon is routed here; the action button has its own lambda.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent, title-less theme, so only the inflated layout and the dim from
        // onCreateDialog are visible.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.app_alert_dialog, container)
    }

    /**
     * The caller's listener runs first, while the fragment is still attached, then the default
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close).setOnClickListener(this)
        val animation: Animation = AnimationUtils.loadAnimation(
            BaseApplication.getContextDelegate(),
            R.anim.slide_in_from_top
        )
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_button).apply {
            text = button
            // An empty button text, the Builder default, hides the button completely.
            visibility = if (button.isEmpty()) View.GONE else View.VISIBLE
            // The caller's listener runs first, then the animated dismiss, so every tap closes the
            // dialog.
            setOnClickListener { buttonListener?.onClick(it); dismiss() }
        }
        // Lets long content scroll inside its TextView instead of stretching the dialog.
        view.findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        view.findViewById<RelativeLayout>(R.id.content_container).startAnimation(animation)
    }

    /**
     * The window has no title bar and dims what lies behind it to 0.8. Outside touches do not
     * close it. Back is not blocked here, and that path closes through the dialog rather than the
     * animated dismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(FLAG_DIM_BEHIND)
        val lp = dialog.window!!.attributes
        lp.dimAmount = 0.8f
        dialog.window!!.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collects the values with chainable setters. Nothing is created until show.
     */
    class Builder {
        var title = ""
        var content = ""
        var dismissListener: DialogInterface.OnDismissListener? = null
        var button = ""
        var buttonListener: View.OnClickListener? = null

        /**
         * Sets text and listener together, so a visible button always has a listener.
         */
        fun withButton(text: String, listener: View.OnClickListener): Builder {
            this.button = text
            this.buttonListener = listener
            return this
        }

        fun withContent(content: String): Builder {
            this.content = content
            return this
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withDismissListener(listener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Each call creates a fresh dialog instance from the current Builder values, so one
         * Builder can show several identical dialogs.
         */
        fun show(fragmentManager: FragmentManager, tag: String) {
            AppAlertDialog().apply {
                this.title = this@Builder.title
                this.content = this@Builder.content
                this.dismissListener = this@Builder.dismissListener
                this.button = this@Builder.button
                this.buttonListener = this@Builder.buttonListener
                show(fragmentManager, tag)
            }
        }

    }
}
