/*
 * Shows a dialog that cannot be cancelled and holds a progress bar taken from the dialog_loading
 * layout. The bar is shown when the dialog is created and hidden when it is dismissed.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.net.telridor.martin.R;

/**
 * loading对话框
 */
public class LoadingDialog extends Dialog {

    public ContentLoadingProgressBar progressBar;
    public String message;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        progressBar.hide();
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch on this dialog as unhandled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        progressBar = findViewById(R.id.progressBar);
        progressBar.show();
    }
}
