/*
 * Holds one show function per DialogType and tries them in enum order (TOKEN, EVENT, SEARCH),
 * showing at most one dialog at a time. A function returns true when it showed a dialog, and its
 * slot is then reset so it runs once. beginTask and endTask count pending work; while that count
 * is nonzero, registering a function does not trigger a popup. onDialogClosed must be called when
 * the shown dialog closes so the next one can run.
 */
package cn.net.telridor.martin.ui.main.dialog

import app.util.LogUtil

object MainPageDialogQueue {
    enum class DialogType { TOKEN, EVENT, SEARCH }

    /**
     * Unregistered slots return false and are skipped.
     */
    private val mDialogLogicArray: Array<() -> Boolean> = Array(DialogType.values().size) { { false } }

    private var dialogShowing = false
    private var activeCount = 0

    // Shows the first dialog whose logic reports it was shown, then clears that slot so it runs only once
    private fun popupDialogs() {
        if (dialogShowing) return

        LogUtil.log("DialogQueue", "popupDialog")
        mDialogLogicArray.forEachIndexed { index, fn ->
            LogUtil.log("DialogQueue", "popupDialog index =" + index)
            if (fn()) {
                dialogShowing = true
                mDialogLogicArray[index] = { false }
                return
            }
        }
    }

    fun registerDialog(type: DialogType, dialogLogic: () -> Boolean) {
        mDialogLogicArray[type.ordinal] = dialogLogic
        if (activeCount == 0) popupDialogs()
    }

    fun onDialogClosed() {
        dialogShowing = false
        // Unlike registerDialog, this runs the popups even while tasks are still pending.
        popupDialogs()
    }

    fun beginTask() {
        activeCount++
        LogUtil.log("DialogQueue", "start " + activeCount)
    }

    fun endTask() {
        activeCount--
        LogUtil.log("DialogQueue", "finish " + activeCount)
        if (activeCount == 0) popupDialogs()
    }
}
