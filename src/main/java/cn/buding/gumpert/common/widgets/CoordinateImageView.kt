/*
 * An image view that records the view-relative coordinates of its latest touch-down and touch-up,
 * truncated to whole pixels, for callers to read after a click.
 */
package cn.buding.gumpert.common.widgets

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

/** An ImageView that keeps where its last touch went down and up. */
class CoordinateImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * Both points are 0,0 until a touch arrives.
     */
    private var downPoint = Point()
    private var upPoint = Point()

    fun getDownPoint(): Point = downPoint

    fun getUpPoint(): Point = upPoint

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downPoint = Point(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_UP -> upPoint = Point(event.x.toInt(), event.y.toInt())
        }
        // Returns the parent's handling so clicks still fire; recording never consumes the event.
        return super.onTouchEvent(event)
    }
}
