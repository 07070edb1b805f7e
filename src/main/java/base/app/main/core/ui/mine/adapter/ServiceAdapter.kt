/*
 * Binds a list of services to Mine tab rows, each showing an icon and a name, with a click that
 * hands the service to the listener. reloadData replaces the whole list and redraws every row, and
 * positions index straight into that list.
 */
package base.app.main.core.ui.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.kit.common.ui.ext.image.loadImage
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.CommonBannerOrService

/** The Mine tab's service rows; a tap goes to [listener]. */
class ServiceAdapter(private val listener: ServiceClickListener) : RecyclerView.Adapter<ServiceAdapter.Holder>() {

    interface ServiceClickListener {
        fun onServiceClick(service: CommonBannerOrService)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The adapter's own copy, so later changes to the list passed to reloadData show only when it
     * is called again.
     */
    private val services = arrayListOf<CommonBannerOrService>()

    fun reloadData(list: List<CommonBannerOrService>) {
        services.clear()
        services.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = services.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_view_mine_service, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val service = services[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).loadImage(service.icon_url, R.mipmap.ic_launcher)
        holder.itemView.findViewById<TextView>(R.id.tv_service_name).text = service.txt
        // The listener captures this position's service, so a recycled holder gets a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener { listener.onServiceClick(service) }
    }
}
