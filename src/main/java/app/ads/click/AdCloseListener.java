/*
 * Forwards a click on whatever view it is attached to into the close listener of the given
 * AdControlView. The listener is read at click time, so one set after construction is still used,
 * and nothing happens while it is null.
 */
package app.ads.click;

import android.view.View;

import cn.net.telridor.martin.widget.ad.AdControlView;

public class AdCloseListener implements View.OnClickListener {

    public final AdControlView view;

    public AdCloseListener(AdControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdControlView.OnCloseListener listener = view.closeListener;
        if (listener != null) {
            listener.onClose();
        }
    }
}
