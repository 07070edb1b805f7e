package cn.buding.gumpert.common.utils

object StringUtils {
    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private val PHONE = Regex("1[3-9]\\d{9}")

    /** An SMS verification code: 4 to 6 digits. */
    private val PHONE_CAPTCHA = Regex("\\d{4,6}")

    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()

    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    fun isBlank(text: CharSequence?) = text.isNullOrBlank()

    fun isPhone(text: String?) = text != null && PHONE.matches(text)

    fun isPhoneCaptcha(text: String?) = text != null && PHONE_CAPTCHA.matches(text)

    /**
     * Drops trailing zero decimals, e.g. "¥12.0" becomes "¥12" and "¥12.50" becomes "¥12.5".
     */
    fun formatPrice(price: String) = if ('.' in price) price.trimEnd('0').trimEnd('.') else price
}
