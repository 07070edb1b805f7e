// Stand-in for the one-key login SDK's page configuration, which is not served here. The
// stand-in shows no page, so its builder keeps nothing.
package com.chuanglan.shanyan_sdk.tool

import android.graphics.drawable.Drawable

class ShanYanUIConfig private constructor() {
    /** The builder: images, sizes, colours, texts and links of the login page. */
    class Builder {
        fun setAuthBGImgPath(image: Drawable?) = this
        fun a(value: Int) = this
        fun setAppPrivacyColor(textColor: Int, linkColor: Int) = this
        fun setCheckedImgPath(image: Drawable?) = this
        fun setAppPrivacyOne(name: String, url: String) = this
        fun setLogBtnImgPath(image: Drawable?) = this
        fun setLogoImgPath(image: Drawable?) = this
        fun d(value: Int) = this
        fun setAppPrivacyTwo(name: String, url: String) = this
        fun setNavReturnImgPath(image: Drawable?) = this
        fun e(value: Int) = this
        fun setPrivacyCustomToastText(text: String) = this
        fun setUncheckedImgPath(image: Drawable?) = this
        fun l(value: Int) = this
        fun n(value: Int) = this
        fun p(value: Int) = this
        fun q(value: Int) = this
        fun r(value: Int) = this
        fun x(value: Int) = this
        fun z(value: Int) = this
        fun W(value: Int) = this
        fun A(value: Boolean) = this
        fun setPrivacyState(checked: Boolean) = this
        fun build() = ShanYanUIConfig()
    }
}
