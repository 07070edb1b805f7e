// Hand-written stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which the
// Maven Kotlin plugin does not provide. Same package name, so the screen's import is unchanged.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_mine

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.net.telridor.martin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Each property here looks its view up again on every read, through view!!. Reading one while the
 * fragment has no view, before onCreateView or after onDestroyView, throws a NullPointerException,
 * and nothing is cached.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.iv_avatar: ImageView get() = view!!.findViewById(R.id.iv_avatar)
val Fragment.tv_name: TextView get() = view!!.findViewById(R.id.tv_name)
val Fragment.sticky_message_container: FrameLayout get() = view!!.findViewById(R.id.sticky_message_container)
/**
 * Typed as plain View, so any widget under this id fits.
 */
val Fragment.sticky_message_point_view: View get() = view!!.findViewById(R.id.sticky_message_point_view)
val Fragment.sticky_settings_container: TextView get() = view!!.findViewById(R.id.sticky_settings_container)
val Fragment.cons_car: LinearLayout get() = view!!.findViewById(R.id.cons_car)
val Fragment.tv_car_type: TextView get() = view!!.findViewById(R.id.tv_car_type)
val Fragment.tv_time: TextView get() = view!!.findViewById(R.id.tv_time)
val Fragment.tv_kf: TextView get() = view!!.findViewById(R.id.tv_kf)
/**
 * The declared type drives findViewById's cast, so a widget of another type in the layout makes
 * the read throw ClassCastException.
 */
val Fragment.rv_mine_service: RecyclerView get() = view!!.findViewById(R.id.rv_mine_service)
