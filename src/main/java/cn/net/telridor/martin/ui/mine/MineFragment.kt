/*
 * Renders a personal-centre page: the user's avatar and name, a list of services,
 * plate-restriction numbers, a followed-car entry and a customer-service link. In bindData the
 * fragment observes the view model's refreshState and pageConfig; once resumed, it subscribes to
 * account and message events on LiveEventBus and starts an automatic pull-to-refresh. Each refresh
 * rebinds the header from UserManager and asks the view model for a new page config. The config
 * comes back through pageConfig into renderPageConfig, and refreshState ends the refresh
 * animation. Login and logout events trigger the same fetch, while user-info changes only rebind
 * the header.
 */
package cn.net.telridor.martin.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.UserManager
import base.app.main.core.ui.mine.MineViewModel
import base.app.main.core.ui.mine.adapter.ServiceAdapter
import app.ad.manager.AdSwitches
import app.base.kit.common.ui.ext.convertDp2px
import app.base.kit.common.ui.ext.convertPx2dp
import app.util.ScreenHelper
import app.base.kit.common.ui.ext.gone
import app.base.kit.common.ui.ext.image.loadImage
import app.base.kit.common.ui.ext.show
import app.base.web.WebLauncher
import cn.buding.gumpert.common.base.BaseViewModel
import cn.net.telridor.martin.R
import cn.net.telridor.martin.event.MessageRefresh
import cn.net.telridor.martin.event.UserInfoChangedEvent
import cn.net.telridor.martin.event.UserLoginEvent
import cn.net.telridor.martin.event.UserLogoutEvent
import cn.net.telridor.martin.model.beans.CommonBannerOrService
import cn.net.telridor.martin.model.beans.MinePageConfig
import cn.net.telridor.martin.ui.BaseAppFragment
import cn.net.telridor.martin.ui.account.message.MessageActivity
import cn.net.telridor.martin.ui.account.setting.SettingsActivity
import cn.net.telridor.martin.utils.MartinRouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseAppFragment(), ServiceAdapter.ServiceClickListener {

    override fun getPageTitle() = "个人中心页"

    private val mineViewModel: MineViewModel by viewModels()

    // Created with this fragment as its click listener, so taps on a service row arrive in
    // onServiceClick.
    val serviceAdapter = ServiceAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun shouldHideTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        rv_mine_service.layoutManager = LinearLayoutManager(context)
        rv_mine_service.adapter = serviceAdapter

        sticky_message_container.setOnClickListener {
            onStickyMessageClick(it)
        }

        // screen width minus a 30dp margin, in dp
        val mAdWidth =
            requireContext().convertPx2dp(ScreenHelper.getScreenWidth(requireContext()) - requireContext().convertDp2px(30))

        // The width is passed in dp, truncated toInt, so a fractional dp result loses its
        // fraction.
        AdSwitches.ViewSize.setWidth(mAdWidth.toInt())
        AdSwitches.ViewSize.setHeight(0)
    }

    override fun initListeners() {
        super.initListeners()

        sticky_message_container.setOnClickListener {
            openMessageCenter(it)
        }

        iv_avatar.setOnClickListener {
            onAvatarClick(it)
        }

        sticky_settings_container.setOnClickListener {
            openSettings(it)
        }

        tv_name.setOnClickListener {
            openProfile(it)
        }

        // Load-more is turned off, so only pull-to-refresh drives onRefreshRequested.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(OnRefreshListener {
            onRefreshRequested(it)
        })
    }

    override fun bindData() {
        // 观察事件流
        mineViewModel.refreshState.observe(this, Observer {
            onRefreshStateChanged(it)
        })

        mineViewModel.pageConfig.observe(this, Observer {
            onPageConfigChanged(it)
        })

        // The block waits until the fragment is first resumed. Event observers are therefore
        // registered and the first refresh starts only once the view is on screen. autoRefresh
        // fires the refresh listener, which runs onRefreshRequested.
        lifecycleScope.launchWhenResumed {
            registerEventObservers()
            refresh_layout.autoRefresh()
        }
    }

    // Maps each view-model state to the matching finish call on the refresh layout so its spinner
    // stops. A null or any other state leaves the layout untouched.
    private fun onRefreshStateChanged(it: BaseViewModel.RefreshState?) {
        when (it) {
            BaseViewModel.RefreshState.REFRESH_FAILED -> {
                refresh_layout.finishRefresh(false)
            }
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                refresh_layout.finishRefresh(true)
            }
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                refresh_layout.finishLoadMore(false)
            }
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                refresh_layout.finishLoadMore(true)
            }
            BaseViewModel.RefreshState.NO_MORE_DATA -> {
                refresh_layout.setNoMoreData(true)
            }
            else -> {

            }
        }
    }

    private fun onPageConfigChanged(it: MinePageConfig) {
        renderPageConfig(it)
    }

    private fun onAvatarClick(view: View) {
        UserManager.jumpProfile(mActivity)
    }

    // Opens the message centre and hides the unread dot at once, without waiting for the messages
    // to be read.
    private fun onStickyMessageClick(view: View) {
        activity?.let {
            startActivity(Intent(it, MessageActivity::class.java))
        }
        sticky_message_point_view.gone()
    }

    private fun onMessageRefresh(it: MessageRefresh) {
    }

    private fun onUserInfoChanged(it: UserInfoChangedEvent) {
        bindUserInfo()
    }

    // Refetches the page config and rebinds the header so both reflect the logged-out state.
    private fun onUserLogout(it: UserLogoutEvent) {
        mineViewModel.fetchPageConfigFromNet()
        bindUserInfo()
    }

    // Same as logout: logs the user, refetches the page config and rebinds the header for the new
    // account.
    private fun onUserLogin(it: UserLoginEvent) {
        LogUtils.d(it.user)
        mineViewModel.fetchPageConfigFromNet()
        bindUserInfo()
    }

    private fun registerEventObservers() {
        LiveEventBus.get(UserLoginEvent::class.java).observe(this, Observer {
            onUserLogin(it)
        })
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this, Observer {
            onUserLogout(it)
        })
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this, Observer {
            onUserInfoChanged(it)
        })
        LiveEventBus.get(MessageRefresh::class.java).observe(this, Observer {
            onMessageRefresh(it)
        })
    }

    // The header is bound immediately from locally held user data, while the config arrives later
    // through pageConfig, whose refreshState closes the refresh.
    private fun onRefreshRequested(it: RefreshLayout) {
        bindUserInfo()
        mineViewModel.fetchPageConfigFromNet()
    }

    // Runs each time pageConfig emits, so every part of the page is rebuilt from the latest
    // config.
    private fun renderPageConfig(config: MinePageConfig) {
        // render my services
        if (!config.my_services.isNullOrEmpty()) {
            rv_mine_service.show()
            // The non-null assertion holds because the branch is only entered when the list is
            // neither null nor empty.
            serviceAdapter.reloadData(config.my_services!!)
        } else {
            rv_mine_service.gone()
        }

        // Joins the numbers with slashes and trims the trailing one. For example, [3, 8] builds
        // "3/8/", and substring gives "限号：3/8". An empty list leaves tv_time showing whatever it
        // had before.
        if (config.limit_num.isNotEmpty()) {
            val builder = StringBuilder()
            config.limit_num.forEach {
                builder.append(it)
                builder.append("/")
            }
            tv_time.text = "限号：" + builder.substring(0, builder.length - 1)
        }

        // The listeners are reattached on every render so each click uses the config from the
        // latest emission, not a stale one.
        cons_car.setOnClickListener {
            onFollowCarClick(it, config = config)
        }
        tv_car_type.text = config.follow_car?.txt

        tv_kf.setOnClickListener {
            openCustomerService(it, config = config)
        }

        // User info carried in the config replaces the stored user first, so the following
        // bindUserInfo shows the server's values.
        config.user_info?.let {
            UserManager.refreshUser(it)
            bindUserInfo()
        }
    }

    private fun openCustomerService(view: View, config: MinePageConfig) {
        WebLauncher.open(requireContext(), config.kf_url)
    }

    private fun onFollowCarClick(view: View, config: MinePageConfig) {
        WebLauncher.open(requireContext(), config.follow_car?.icon_url.orEmpty())
    }

    // Routing needs a host activity, so a click arriving while the fragment is detached is
    // ignored.
    override fun onServiceClick(service: CommonBannerOrService) {
        if (activity != null) {
            MartinRouter.jump(activity!!, target = service.target)
        }
    }

    private fun openMessageCenter(view: View) {
        activity?.let {
            startActivity(Intent(it, MessageActivity::class.java))
        }
    }

    private fun openSettings(view: View) {
        activity?.let {
            startActivity(Intent(it, SettingsActivity::class.java))
        }
        // Posts a MessageRefresh right after starting settings. This fragment's own observer
        // receives it too.
        LiveEventBus.get(MessageRefresh::class.java).post(MessageRefresh())
    }

    private fun openProfile(view: View) {
        UserManager.jumpProfile(mActivity)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        val userInfo = UserManager.getUser()
        if (UserManager.isLogin()) {
            iv_avatar.loadImage(userInfo!!.head_img, R.mipmap.ic_launcher)

            tv_name.text = userInfo.nickname
        } else {
            tv_name.text = getString(R.string.str_mine_no_login_hint)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
