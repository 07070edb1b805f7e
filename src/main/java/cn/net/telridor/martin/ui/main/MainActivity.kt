/*
 * Switches the main screen between its two tab fragments, tagged with the tab's enum name so that
 * each one is made once and afterwards only hidden or shown. It also hands dialog work to
 * MainPageDialogDelegate, which initData starts once and which each resume asks to check the
 * clipboard.
 */
package cn.net.telridor.martin.ui.main

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.MainPageTabType
import cn.net.telridor.martin.ui.home.HomeFragment
import cn.net.telridor.martin.ui.mine.MineFragment

/**
 * The main screen: the Home and Mine tabs (fragments switched with hide/show) and the main page's
 * dialogs.
 */
class MainActivity : BaseActivity() {
    /**
     * The tab last passed to switchTab; only switchTab changes it.
     */
    var currentTab = MainPageTabType.HOME
        private set
    private lateinit var dialogDelegate: MainPageDialogDelegate

    override fun getLayoutId() = R.layout.activity_main

    override fun getScreenTitle() = "首页框架"

    override fun initView() {
        findViewById<TextView>(R.id.tab_home).setOnClickListener { switchTab(MainPageTabType.HOME) }
        findViewById<TextView>(R.id.tab_mine).setOnClickListener { switchTab(MainPageTabType.MINE) }
        // The first call adds the HOME fragment, because currentTab starts at HOME.
        switchTab(currentTab)
    }

    override fun initData() {
        dialogDelegate = MainPageDialogDelegate(this)
        dialogDelegate.start()
    }

    override fun onResume() {
        super.onResume()
        dialogDelegate.checkClipboard()
    }

    fun switchTab(tab: MainPageTabType) {
        currentTab = tab
        val transaction = supportFragmentManager.beginTransaction()
        for (type in listOf(MainPageTabType.HOME, MainPageTabType.MINE)) {
            val fragment = supportFragmentManager.findFragmentByTag(type.name)
            when {
                type != tab -> fragment?.let { transaction.hide(it) }
                // The first time a tab is picked, its fragment is made and added under its enum
                // name, so later switches find it by that tag. Example: HOME and then MINE adds
                // MINE and hides HOME.
                fragment == null -> transaction.add(R.id.fl_container, newFragment(type), type.name)
                else -> transaction.show(fragment)
            }
        }
        // commitNow applies the transaction at once, so the next switch's findFragmentByTag
        // already finds any fragment added here.
        transaction.commitNow()
        findViewById<TextView>(R.id.tab_home).isSelected = tab == MainPageTabType.HOME
        findViewById<TextView>(R.id.tab_mine).isSelected = tab == MainPageTabType.MINE
    }

    /**
     * Any tab other than MINE gets a HomeFragment.
     */
    private fun newFragment(type: MainPageTabType): Fragment =
        if (type == MainPageTabType.MINE) MineFragment() else HomeFragment()
}
