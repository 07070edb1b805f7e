/*
 * Gives tab pages one fixed order: the view's setup hooks always run before bindData, and a flag
 * kept per view stops bindData from running twice for the same view.
 */
package cn.net.telridor.martin.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A tab page: inflates getLayoutId, then runs initView and initListeners; bindData runs once per
 * view, right away or, for lazy pages, on the first resume.
 */
abstract class BaseAppFragment : Fragment() {
    lateinit var mActivity: Activity
    private var dataBound = false

    abstract fun getLayoutId(): Int
    abstract fun getPageTitle(): String
    open fun initView() {}
    open fun initListeners() {}
    open fun bindData() {}
    open fun isLazyLoadEnabled() = true
    open fun shouldHideTitleBar() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on attach, so mActivity can be read from initView onwards; reading it before
        // onAttach throws.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared for each new view, so a view rebuilt for the same fragment instance is bound
        // again.
        dataBound = false
        initView()
        initListeners()
        // Eager pages bind now; lazy pages wait for onResume, and the flag keeps any later resume
        // from binding again.
        if (!isLazyLoadEnabled()) bindDataOnce()
    }

    override fun onResume() {
        super.onResume()
        bindDataOnce()
    }

    private fun bindDataOnce() {
        if (dataBound) return
        dataBound = true
        bindData()
    }
}
