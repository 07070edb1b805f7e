/*
 * Shows a four-page swipeable introduction with the system bars hidden. Only the last page shows a
 * tappable area. Tapping it saves the app's current version code under a preference key, then
 * opens the main screen and closes this one. The adapter creates the pages, the view holder
 * chooses each page's image and toggles the tap area, and onSkipClick joins the preference write
 * to the navigation.
 */
package cn.net.telridor.martin.ui.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.main.MainActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_guide.*
import app.base.BaseActivity
import app.util.DeviceInfo
import app.util.PreferenceHelper

class GuideActivity : BaseActivity() {
    companion object {
        /**
         * Preference key for the version code that is saved when the user leaves the guide from
         * its last page.
         */
        const val LAST_SHOW_GUIDE_VERSION_KEY = "PREF_LAST_SHOW_GUIDE_VERSION"
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task and removes the
        // activities above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.alpha_to_opaque, R.anim.alpha_to_transparent)
        // Finishing keeps the guide off the back stack, so Back from the main screen does not
        // return here.
        finish()
    }
    override fun initData() {
    }

    override fun initStatusBar() {
        // Hides the status and navigation bars so the guide images fill the screen.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun initView() {
        view_pager.adapter = GuidePageAdapter()
    }

    override fun getLayoutId(): Int = R.layout.activity_guide
    override fun getScreenTitle(): String = "新功能介绍页"

    inner class GuidePageAdapter : RecyclerView.Adapter<GuidePageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidePageViewHolder {
            return GuidePageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_guide_page, parent, false)
            )
        }

        override fun onBindViewHolder(holder: GuidePageViewHolder, position: Int) {
            holder.bindPage(position)
        }

        /**
         * Kept at four to match the branches in bindPage; each added position needs its own branch
         * there.
         */
        override fun getItemCount(): Int = 4
    }

    inner class GuidePageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView by lazy { itemView.findViewById(R.id.iv_page_image) }
        private val clickSpan: View by lazy { itemView.findViewById(R.id.view_click_span) }

        fun bindPage(position: Int) {
            when (position) {
                0 -> imageView.setImageResource(R.drawable.bkg_guide_1)
                1 -> imageView.setImageResource(R.drawable.bkg_guide_2)
                2 -> imageView.setImageResource(R.drawable.bkg_guide_3)
                3 -> imageView.setImageResource(R.drawable.bkg_guide_4)
            }

            // Visibility is set in both branches because holders are recycled: a holder that
            // showed page 3 must hide the area again when it is rebound to an earlier page.
            if (position == 3) {
                clickSpan.visibility = View.VISIBLE
                clickSpan.setOnClickListener(this@GuideActivity::onSkipClick)
            } else {
                clickSpan.visibility = View.GONE
            }
        }
    }

    private fun onSkipClick(view: View) {
        // The version is stored before navigating, so the saved value marks the guide as finished
        // for this version.
        PreferenceHelper.put(this@GuideActivity, LAST_SHOW_GUIDE_VERSION_KEY, DeviceInfo.getVersionCode(this))
        openMainActivity()
    }

}
