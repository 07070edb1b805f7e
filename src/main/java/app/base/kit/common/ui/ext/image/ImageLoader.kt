/*
 * Loads images into an ImageView through Glide, either plain, width-capped, or with placeholder
 * and error drawables; each request is bound to the ImageView itself.
 */
package app.base.kit.common.ui.ext.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** Loads the image at most [width] px wide, its height following the image's own ratio. */
    fun loadFitWidth(imageView: ImageView, url: String?, width: Int) {
        imageView.adjustViewBounds = true
        // The height bound is left open, so only the width limits decoding, and adjustViewBounds
        // lets the view follow the resulting ratio.
        Glide.with(imageView).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView)
    }
}

/**
 * Uses one drawable both while loading and when the load fails.
 */
fun ImageView.loadImage(url: String?, placeholderResId: Int) = loadUrl(url, placeholderResId, placeholderResId)

fun ImageView.loadUrl(url: String?, placeholderResId: Int, errorResId: Int) {
    Glide.with(this).load(url).placeholder(placeholderResId).error(errorResId).into(this)
}
