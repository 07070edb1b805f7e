package cn.buding.gumpert.umeng

/**
 * The outcome of a WeChat login, with the message shown to the user.
 */
data class WxLoginResult(val success: Boolean, val message: String)
