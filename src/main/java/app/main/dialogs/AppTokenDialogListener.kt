/*
 * Handles callbacks from a token dialog: a tap on its target opens that target in the web launcher
 * for a logged-in user, and closing the dialog reports to the main-page dialog queue.
 */
package app.main.dialogs

import app.account.UserManager
import app.base.web.WebLauncher
import cn.net.telridor.martin.ui.main.MainPageDialogDelegate
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue
import cn.net.telridor.martin.widget.dialog.AppTokenDialog

class AppTokenDialogListener(private val delegate: MainPageDialogDelegate, private val dialog: AppTokenDialog) : AppTokenDialog.TokenCallback {
    override fun onDismiss() {
        MainPageDialogQueue.onDialogClosed()
    }

    override fun onTargetClicked(target: String) {
        // Opening the target requires a logged-in user; otherwise start the login flow.
        if (UserManager.isLogin()) {
            WebLauncher.open(delegate.activity, target)
            dialog.dismiss()
        } else {
            // The dialog is not dismissed here, so it stays open and the user can tap the target
            // again after logging in.
            UserManager.startLogin(delegate.activity)
        }
    }
}
