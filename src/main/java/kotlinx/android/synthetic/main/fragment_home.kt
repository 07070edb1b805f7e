// Hand-written stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which the
// Maven Kotlin plugin does not provide. Same package name, so the screen's import is unchanged.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_home

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.net.telridor.martin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

val Fragment.tv_search: TextView get() = view!!.findViewById(R.id.tv_search)
val Fragment.iv_message: ImageView get() = view!!.findViewById(R.id.iv_message)
val Fragment.banner: Banner<*, *> get() = view!!.findViewById(R.id.banner)
val Fragment.smart: SmartRefreshLayout get() = view!!.findViewById(R.id.smart)
val Fragment.rv_home_news: RecyclerView get() = view!!.findViewById(R.id.rv_home_news)
