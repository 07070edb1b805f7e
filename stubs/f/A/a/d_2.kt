// Stand-in for the banner library's page adapter (BannerViewPager is not served by Maven Central).
package f.A.a

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class d_2<T> : RecyclerView.Adapter<e_2<T>>() {
    internal val items = mutableListOf<T>()

    /** Binds one page. */
    abstract fun a(holder: e_2<T>, data: T, position: Int, pageSize: Int)

    /** Makes the holder of an inflated page. */
    abstract fun a(parent: ViewGroup, itemView: View, viewType: Int): e_2<T>

    /** The page layout. */
    abstract fun b(viewType: Int): Int

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): e_2<T> =
        a(parent, LayoutInflater.from(parent.context).inflate(b(viewType), parent, false), viewType)

    override fun onBindViewHolder(holder: e_2<T>, position: Int) = a(holder, items[position], position, items.size)
}
