/*
 * Setup hooks; BaseActivity.onCreate calls initView before initData.
 */
package app.base

interface Initializer {
    fun initData()
    fun initView()
}
