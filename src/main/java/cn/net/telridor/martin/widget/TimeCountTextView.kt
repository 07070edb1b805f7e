/*
 * A countdown button label: startCountDown swaps the text for a per-second countdown, and when the
 * timer ends the saved label comes back. While the default timer runs, the view can disable itself
 * and use a separate text color. When it finishes, it re-enables and switches to the normal color.
 * The inner CountTimer writes the view's text and state directly. finishCountDown ends a running
 * countdown early by cancelling the timer and running its finish step by hand.
 */
package cn.net.telridor.martin.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.buding.gumpert.common.utils.StringUtils

class TimeCountTextView : AppCompatTextView {
    // 计时中的文本格式
    var countDownTip: String? = null
    // 计时中的字体颜色
    var countDownTextColor: Int = 0
        set(value) {
            field = value
            // Recorded so that onFinish and startCountDown only change the color once a value has
            // been assigned; otherwise the XML color is left alone.
            hasCountDownTextColor = true;
        }
    var normalTextColor: Int = 0
        set(value) {
            field = value
            hasNormalTextColor = true
        }

    private var hasNormalTextColor = false;
    private var hasCountDownTextColor = false

    /**
     * Set by startCountDown and cleared only by CountTimer.onFinish, so it also decides whether
     * the current text is saved as the label.
     */
    private var isCounting = false;
    //是否需要自动禁用和启用组件
    var needAutoDisable = true;
    //总的计时时间
    var countTotalTime: Int = 60_000;
    //计时间隔
    private val tickInterval = 1000;
    /**
     * The label to restore on finish.
     */
    private var originalText: String? = null;

    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, def: Int) : super(context!!, attrs, def)

    fun isCounting() : Boolean {
        return isCounting
    }

    /**
     * Needs a prior startCountDown, since it dereferences countDownTimer with !!. Calling onFinish
     * after cancel makes the label, color and enabled state come back immediately.
     */
    fun finishCountDown() {
        countDownTimer!!.cancel()
        countDownTimer!!.onFinish()
    }

    /**
     * 开始倒数计时文本
     */
    @JvmOverloads
    fun startCountDown(timer: CountDownTimer? = CountTimer(countTotalTime.toLong(), tickInterval.toLong())) {
        if (needAutoDisable) {
            isEnabled = false
        }
        // Stops any earlier timer first, so two timers never write the text at once.
        countDownTimer?.cancel()
        // While counting, the text is the countdown; the label saved at the first start stays.
        if (!isCounting) originalText = text.toString()
        if (hasCountDownTextColor) {
            setTextColor(countDownTextColor)
        }
        this.countDownTimer = timer
        countDownTimer!!.start()
        isCounting = true;
    }



    private inner class CountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction. For example, 59,400 ms left shows "59s", or
            // "Resend in 59s" with the tip "Resend in %ss". The tip is a format string that gets
            // the seconds as a string argument.
            val text = if (StringUtils.isEmpty(countDownTip)) "${millisUntilFinished / 1000}s"
            else String.format(countDownTip!!, (millisUntilFinished / 1000).toString())
            setText(text)
        }

        /**
         * Undoes what startCountDown changed, in the same conditions: enabled state if
         * needAutoDisable, color if a normal color was set. It then puts back the saved label.
         */
        override fun onFinish() {
            if (needAutoDisable) {
                isEnabled = true;
            }
            if (hasNormalTextColor) {
                setTextColor(normalTextColor)
            }
            setText(originalText)
            isCounting = false;
        }
    }
}
