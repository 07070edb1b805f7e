// Hand-written stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which the
// Maven Kotlin plugin does not provide. Same package name, so the screen's import is unchanged.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.login_activity

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.net.telridor.martin.R
import cn.net.telridor.martin.widget.TimeCountTextView

/**
 * Each read searches the activity's current content view again, and nothing is cached. If the
 * layout lacks the id, the null from findViewById fails the non-null return type and the read
 * throws. Keep a read in a local variable where one handler uses the view many times.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.phone_bind_title: TextView get() = findViewById(R.id.phone_bind_title)
val Activity.iv_login_logo: ImageView get() = findViewById(R.id.iv_login_logo)
val Activity.sms_phone: EditText get() = findViewById(R.id.sms_phone)
val Activity.container_img_cerification_code: LinearLayout get() = findViewById(R.id.container_img_cerification_code)
val Activity.edit_img_verification_code: EditText get() = findViewById(R.id.edit_img_verification_code)
val Activity.img_pic_verification_code: ImageView get() = findViewById(R.id.img_pic_verification_code)
val Activity.edit_msg_verification_code: EditText get() = findViewById(R.id.edit_msg_verification_code)
/**
 * Typed as the app's TimeCountTextView, so callers reach its own members; any other widget under
 * this id fails the cast when it is read.
 */
val Activity.btn_sms_captcha: TimeCountTextView get() = findViewById(R.id.btn_sms_captcha)
val Activity.sms_login: Button get() = findViewById(R.id.sms_login)
/**
 * Typed as CheckBox, so callers can read its checked state directly.
 */
val Activity.tv_agreement: CheckBox get() = findViewById(R.id.tv_agreement)
val Activity.tv_one_key_login: TextView get() = findViewById(R.id.tv_one_key_login)
val Activity.wx_container: LinearLayout get() = findViewById(R.id.wx_container)
val Activity.btn_login_weixin: TextView get() = findViewById(R.id.btn_login_weixin)
