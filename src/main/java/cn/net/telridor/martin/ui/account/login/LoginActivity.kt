/*
 * Drives the login screen, which offers three ways in: one-key login through the ShanYan SDK when
 * OneKeyLoginSupport allows it, SMS-code login, and WeChat login. For SMS login, an image captcha
 * appears only after the server asks for one. Click handlers check the input and the agreement
 * box, then call LoginViewModel. Its LiveData results come back through the observers registered
 * in observeViewModel, which turn server status codes into toasts or mode switches. The two flags
 * captchaRequired and isPhoneBinding start false and are only ever set to true, and they change
 * what sending an SMS and pressing the login button do. After a successful login the activity
 * finishes and may start an activity named by the caller, passing on its extras.
 */
package cn.net.telridor.martin.ui.account.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import app.base.BaseActivity
import androidx.activity.viewModels
import cn.buding.gumpert.common.base.BaseViewModel.UiState
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.utils.StringUtils
import cn.buding.gumpert.umeng.WxLoginResult
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.ShanYanToken
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import kotlinx.android.synthetic.main.login_activity.*
import modules.app.client.main.auth.onekey.OneKeyLoginSupport
import modules.app.client.main.config.UrlConfig
import modules.app.client.main.ui.account.login.LoginViewModel
import modules.app.client.main.ui.account.login.PrivacyPolicySpan
import modules.app.client.main.ui.account.login.UserAgreementSpan
import app.account.UserManager
import modules.common.core.base.utils.JsonUtils
import app.base.kit.common.ui.ext.image.loadUrl
import app.base.kit.common.ui.ext.show
import app.base.kit.common.ui.ext.visibleOrGone
import java.util.UUID

/**
 * 登录页面
 */
class LoginActivity : BaseActivity() {

    /**
     * Created lazily on first access by the viewModels delegate and kept across configuration
     * changes.
     */
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Set only by switchToPhoneBind. Once true, the login button sends the phone and code to
     * bindPhone instead of loginWithSms.
     */
    private var isPhoneBinding = false//是否处于绑定手机号模式
    /**
     * Set only by showCaptchaInput. Once true, validateInputs demands captcha text and sendSmsCode
     * also receives captchaId and the typed code.
     */
    private var captchaRequired = false//是否需要图形验证码

    //图形验证码标识
    private var captchaId = ""

    /**
     * Keys a caller puts in the launching Intent. They are read only in jumpToTargetAfterLogin,
     * which jumps only when the boolean is true and the target extra is a Class.
     */
    companion object {
        //登录后需要跳转的页面
        const val EXTRA_TARGET_CLASS_KEY = "extra_target_class"

        //是否需要在登录后跳转某个页面
        const val EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN_KEY = "EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN"

    }

    override fun getScreenTitle() = "登录页"
    override fun isToolbarEnabled() = true

    override fun getLayoutId() = R.layout.login_activity

    /**
     * Each observer is tied to this activity's lifecycle, so results arrive only while it is
     * active and stop when it is destroyed.
     */
    override fun observeViewModel() {
        viewModel.loginResult.observe(this, ::onLoginResult)
        viewModel.sendSmsResult.observe(this, ::onSendSmsResult)
        viewModel.wxLoginResult.observe(this, ::onWxLoginResult)
        viewModel.uiState.observe(this, ::onUiStateChanged)
    }

    /**
     * The one-key entry is touched only when OneKeyLoginSupport reports support; otherwise it
     * keeps whatever the layout gives it.
     */
    override fun initListeners() {
        if (OneKeyLoginSupport.isSupport()) {
            tv_one_key_login.visibleOrGone()
            tv_one_key_login.setOnClickListener(::onOneKeyLoginClick)
        }
        iv_back.setOnClickListener(::onBackClick)
        btn_sms_captcha.setOnClickListener(::onSendSmsClick)
        img_pic_verification_code.setOnClickListener(::onCaptchaClick)
        sms_login.setOnClickListener(::onSmsLoginClick)
        btn_login_weixin.setOnClickListener(::onWxLoginClick)
        setupAgreementText()
    }

    /**
     * Runs before the base onCreate. A user who is already logged in gets the screen closed, and
     * anyone else sees the one-key window opened straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (UserManager.isLogin()) {
            finish()
        } else {
            showOneKeyLogin()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Any state other than IS_LOADING, null included, hides the loading indicator.
     */
    private fun onUiStateChanged(uiState: UiState?) {
        when (uiState) {
            UiState.IS_LOADING -> showLoading()
            else -> hideLoading()
        }
    }

    /**
     * The message is shown and the view model's login state reset whatever the WeChat outcome was.
     */
    private fun onWxLoginResult(wxLoginResult: WxLoginResult) {
        show(wxLoginResult.message)
        viewModel.resetLoginState()
    }

    //处理发送短信结果
    private fun onSendSmsResult(result: APIResult<*>) {
        // Anything that is not an Error counts as sent. Statuses 1913 and 1914 both reveal the
        // captcha field with a fresh image, and 1914 also says the captcha was wrong. Every error
        // stops the countdown so the button can be pressed again.
        when (result) {
            !is APIResult.Error -> {
                show("短信验证码发送成功")
            }
            is APIResult.Error -> {
                when (result.exception.status) {
                    1913 -> {
                        showCaptchaInput()
                    }
                    1914 -> {
                        showCaptchaInput()
                        show("图形验证码错误，请重新输入")
                    }
                    1912 -> {
                        show("短信验证码发送失败")
                    }
                    else -> {
                        show("短信验证码发送失败，请重试")
                    }
                }
                btn_sms_captcha.finishCountDown()
            }
        }
    }

    //处理验证码点击事件
    private fun onCaptchaClick(view: View) {
        refreshCaptcha()
    }

    /**
     * Each call makes a new id: a random UUID's 36 characters minus its 4 hyphens leaves 32. The
     * id is appended to captchaUrl, so the image shown and the later sendSmsCode call refer to the
     * same id. The same drawable serves as both placeholder and error image.
     */
    private fun refreshCaptcha() {
        captchaId = UUID.randomUUID().toString()
        captchaId = captchaId.replace("-", "")
        img_pic_verification_code.loadUrl(
            url = UrlConfig.captchaUrl + captchaId,
            placeholderResId = R.drawable.img_captcha_loading_failed,
            errorResId = R.drawable.img_captcha_loading_failed
        )
    }

    // 处理微信登录点击事件
    private fun onWxLoginClick(view: View) {
        // WeChat login is refused until the agreement box is ticked.
        if (!checkAgreement()) return
        viewModel.loginWithWechat(this@LoginActivity)
    }

    /**
     * The countdown starts before the request is sent, and onSendSmsResult ends it on any error.
     * The captcha id and text are passed only once captchaRequired is set.
     */
    private fun onSendSmsClick(view: View) {
        val phone = sms_phone.text.toString()
        val captcha = edit_img_verification_code.text.toString()
        if (validateInputs(phone, captcha)) {
            btn_sms_captcha.startCountDown()
            if (captchaRequired) {
                viewModel.sendSmsCode(phone, captchaId = captchaId, captchaCode = captcha)
            } else {
                viewModel.sendSmsCode(phone)
            }
        }
    }

    /**
     * Checks run in order, so only the first failure is shown. For example, an invalid phone with
     * a blank captcha reports only the phone.
     */
    private fun validateInputs(phone: String, captcha: String): Boolean {
        return when {
            !StringUtils.isPhone(phone) -> {
                show("手机号码有误，请检查后重试")
                false
            }
            captchaRequired && StringUtils.isBlank(captcha) -> {
                show("请输入图形验证码")
                false
            }
            else -> true
        }
    }


    /**
     * The agreement is checked first, then the phone, then the SMS code format. In binding mode
     * the same two inputs go to bindPhone.
     */
    private fun onSmsLoginClick(view: View) {
        if (!checkAgreement()) return
        val phone = sms_phone.text.toString()
        val smsCode = edit_msg_verification_code.text.toString()
        //校验手机号和验证码
        if (StringUtils.isPhone(phone)) {
            if (StringUtils.isPhoneCaptcha(smsCode)) {
                if (isPhoneBinding) {
                    viewModel.bindPhone(phone, smsCode)
                } else {
                    viewModel.loginWithSms(phone, smsCode)
                }
            } else {
                show("请输入短信验证码")
            }
        } else {
            show("手机号码有误，请检查后重试")
        }
    }

    /**
     * Returns the checkbox state and shows a toast when it is unticked.
     */
    private fun checkAgreement(): Boolean {
        //校验同意用户协议
        if (!tv_agreement.isChecked) {
            show("您需要阅读《用户服务协议》和《隐私政策》后勾选同意")
            return false
        }
        return true
    }

    /**
     * Reopens the same SDK window that onCreate shows.
     */
    private fun onOneKeyLoginClick(view: View) {
        showOneKeyLogin()
    }

    /**
     * On success this activity finishes and then starts the target; the startActivity call still
     * runs within this method. Error 1913 reveals the captcha just as on the SMS path, 1917
     * switches to phone binding, and 1744 shows the server's message when it is non-empty. Other
     * statuses show a generic failure.
     */
    private fun onLoginResult(result: APIResult<*>) {
        when (result) {
            is APIResult.Success -> {
                show("登录成功")
                finish()
                jumpToTargetAfterLogin()
            }
            is APIResult.Error -> {
                when (result.exception.status) {
                    1911 -> {
                        show("短信验证码已过期，请重新获取")
                    }
                    1913 -> {
                        showCaptchaInput()
                    }
                    1915 -> {
                        show("短信验证码错误，请检查后重试")
                    }
                    1917 -> {
                        show("请绑定手机号")
                        switchToPhoneBind()
                    }
                    1918 -> {
                        show("手机号已绑定其他微信账号")
                    }
                    1744 -> {
                        show(if (result.exception.msg.isNotEmpty()) result.exception.msg else "请求失败")
                    }
                    else -> {
                        show("登录失败")
                    }
                }
            }
        }
    }

    //切换到绑定手机号
    private fun switchToPhoneBind() {
        // Unticking the agreement means the user must agree again before the bind request, since
        // the button's handler calls checkAgreement first.
        isPhoneBinding = true
        tv_agreement.isChecked = false
        wx_container.visibility = View.GONE
        iv_login_logo.visibility = View.GONE
        sms_login.text = "绑定"
        phone_bind_title.visibility = View.VISIBLE
    }

    /**
     * Each call loads a new captcha id and image, so a repeated 1913 or 1914 replaces the old
     * captcha.
     */
    private fun showCaptchaInput() {
        show("请输入图形验证码")
        container_img_cerification_code.visibility = View.VISIBLE
        captchaRequired = true
        refreshCaptcha()
    }

    //登录成功后跳转到调用方指定的页面
    private fun jumpToTargetAfterLogin() {
        // Both conditions must hold. The whole extras bundle is copied, including these two keys,
        // so the target activity receives them too.
        val shouldDoActionAfterLogin = intent.getBooleanExtra(EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN_KEY, false)
        val targetClass = intent.getSerializableExtra(EXTRA_TARGET_CLASS_KEY)
        if (!shouldDoActionAfterLogin || targetClass !is Class<*>) return
        val targetIntent = Intent(this@LoginActivity, targetClass)
        val extras = intent.extras
        if (extras != null) {
            targetIntent.putExtras(extras)
        }
        startActivity(targetIntent)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // 设置协议文字并添加点击事件
    private fun setupAgreementText() {
        // The span lengths 6 and 8 are the character counts of 《隐私政策》 and 《用户服务协议》, book-title
        // marks included, so each link covers its whole bracketed title. indexOf finds only the
        // first occurrence.
        val agreementText = getText(R.string.user_agreement_remind).toString()
        val spannableString = SpannableString(agreementText)
        val linkColor = resources.getColor(R.color.colorAccent)
        //隐私协议点击事件
        val privacyPolicyIndex = agreementText.indexOf("《隐私政策》")
        val privacyPolicySpan = PrivacyPolicySpan(this, linkColor)
        spannableString.setSpan(
            privacyPolicySpan,
            privacyPolicyIndex, privacyPolicyIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //用户协议点击事件
        val userAgreementIndex = agreementText.indexOf("《用户服务协议》")
        val userAgreementSpan = UserAgreementSpan(this, linkColor)
        spannableString.setSpan(
            userAgreementSpan,
            userAgreementIndex, userAgreementIndex + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //设置协议文字
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement.text = spannableString
    }

    //使用闪验一键登录.自定义窗口
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showOneKeyLogin() {
        // The SDK theme is built and set before openLoginAuth, so the page opens with it. It
        // starts with the privacy box unticked, and both agreement links point at UrlConfig URLs.
        if (OneKeyLoginSupport.isSupport()) {
            val oneKeyLoginUIBuilder = ShanYanUIConfig.Builder()
                //窗口logo
                .setLogoImgPath(getDrawable(R.mipmap.ic_launcher))
                //窗口背景图片
                .setAuthBGImgPath(getDrawable(R.drawable.shape_splash_background))
                //返回按钮
                .setNavReturnImgPath(getDrawable(R.drawable.btn_back_gray))
                .r(15)
                .n(20)
                .p(10).q(5).z(Color.parseColor("#ffffff"))
                .x(170)
                .W(230)
                .A(true)
                .l(140)
                .a(50)
                .a(45)
                .d(250).e(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(getDrawable(R.drawable.btn_app_neutral_dark_background))
                .setPrivacyState(false).setPrivacyCustomToastText("您需要阅读《用户服务协议》和《隐私政策》后勾选同意")

                .setAppPrivacyOne("用户服务协议", UrlConfig.userAgreementUrl)
                .setAppPrivacyTwo("隐私政策", UrlConfig.privacyPolicyUrl).setAppPrivacyColor(
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#16dbdb")
                )
                .setCheckedImgPath(getDrawable(R.drawable.ic_agreement_checked))
                .setUncheckedImgPath(
                    getDrawable(R.drawable.ic_agreement_uncheck)
                )
            OneKeyLoginManager.getInstance().setAuthThemeConfig(oneKeyLoginUIBuilder.build())
            // The first callback goes to onOneKeyLoginIgnored; only the second drives login.
            OneKeyLoginManager.getInstance().openLoginAuth(false, ::onOneKeyLoginIgnored) { code, result ->
                onOneKeyLoginResult(code, result)
            }
        }
    }

    /**
     * Empty, so that callback's code and result are dropped.
     */
    private fun onOneKeyLoginIgnored(code: Int, result: String?) {}

    /**
     * The SDK page is closed first whatever the outcome. Only code 1000 is treated as success: its
     * JSON result is parsed into a ShanYanToken and sent to the view model. Any other code shows a
     * toast that points to SMS login.
     */
    private fun onOneKeyLoginResult(code: Int, result: String?) {
        OneKeyLoginManager.getInstance().finishAuthActivity()
        if (code == 1000) {
            //登录成功
            val token = JsonUtils.fromJson(result, ShanYanToken::class.java)
            viewModel.loginWithOneKey(token)
        } else {
            //一键登录失败
            show("一键登录失败，您可以使用短信验证码登录")
        }
    }
}
