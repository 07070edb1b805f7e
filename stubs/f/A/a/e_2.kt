// Stand-in for the banner library's page holder (BannerViewPager is not served by Maven Central).
package f.A.a

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class e_2<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Binds [data], page [position] of [pageSize]. */
    abstract fun a(data: T, position: Int, pageSize: Int)
}
