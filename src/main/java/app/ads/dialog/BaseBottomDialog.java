/*
 * Builds a dialog that shows a given or inflated content view at full screen width, aligned to the
 * bottom by default. Every constructor passes into the five-argument one, which stores the view
 * and the cancel flags and then calls the subclass's initView. When the dialog is created,
 * onCreate installs the view, applies the flags and sets up the window. Subclasses can change the
 * alignment and the animation by overriding getGravity and getAnimationStyle.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import cn.net.telridor.martin.R;

public abstract class BaseBottomDialog extends Dialog {

    public int mode;
    public View contentView;
    public Context context;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;

    public BaseBottomDialog(@NonNull Context context, @LayoutRes int layoutId, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, View.inflate(context, layoutId, null), cancelable, canceledOnTouchOutside);
    }

    public BaseBottomDialog(@NonNull Context context, @LayoutRes int layoutId, boolean cancelable, boolean canceledOnTouchOutside, @StyleRes int theme) {
        this(context, View.inflate(context, layoutId, null), cancelable, canceledOnTouchOutside, theme);
    }

    public BaseBottomDialog(@NonNull Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside) {
        // Without an explicit theme, DialogNoTranslucent is used.
        this(context, contentView, cancelable, canceledOnTouchOutside, R.style.DialogNoTranslucent);
    }

    public BaseBottomDialog(@NonNull Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        // Because this call runs inside the constructor, it comes before onCreate and before a
        // subclass's own field initializers, so an override sees those fields at their default
        // values.
        initView(this.contentView);
    }

    /**
     * Receives the same view that onCreate later passes to setContentView, so views found here are
     * the ones shown.
     */
    public abstract void initView(View contentView);

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 设置窗口对齐方式、宽高与动画
     */
    public void applyWindowLayout(int gravity) {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width fills the screen and height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(getAnimationStyle());
        // Edits to lp only take effect once they are written back here.
        dialogWindow.setAttributes(lp);
    }

    public int getAnimationStyle() {
        return R.style.AnimBottom2Top;
    }

    @Override
    public void dismiss() {
        // A call while the dialog is not showing does nothing, so repeated dismisses are harmless.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Runs on every onCreate, using whatever getGravity returns at that moment.
        applyWindowLayout(getGravity());
    }
}
