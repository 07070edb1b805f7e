package modules.app.client.main.config

import app.util.ApiConfig

/**
 * The app's one table of page addresses; read at call time, so the server setting applies.
 */
object UrlConfig {
    private fun page(name: String) = ApiConfig.resolve("https://www.telridor.example/page/$name")

    val captchaUrl get() = ApiConfig.resolve(ApiConfig.baseUrl() + "captcha/")
    val userAgreementUrl get() = page("agreement")
    val privacyPolicyUrl get() = page("privacy")
    val licenseUrl get() = page("license")
    val searchUrl get() = page("search")
    val profileUrl get() = page("profile")
}
