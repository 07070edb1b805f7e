/*
 * Ties the end of a slide-out animation to dismissing its dialog; start and repeat do nothing.
 */
package common.module.app.widget.dialog.anim

import android.view.animation.Animation
import androidx.fragment.app.DialogFragment

/**
 * Dismisses [dialog] once its slide-out animation has ended.
 */
class SlideOutAnimationListener(private val dialog: DialogFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Dismisses even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
