/*
 * Checks the main page dialog queue directly. While a task is open, registered dialogs only wait,
 * and endTask shows the one whose type comes first, which is TOKEN here. A dialog registered while
 * another is up waits too, and each onDialogClosed shows the next one in type order, so EVENT
 * comes before SEARCH even though SEARCH was registered earlier.
 */
package cn.net.telridor.martin.ui.main.dialog

import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue.DialogType
import cn.net.telridor.martin.ui.main.resetDialogQueue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainPageDialogQueueTest {
    @Test
    fun tasksHoldDialogsBackAndOneShowsAtATimeInTypeOrder() {
        // The queue is a process-wide object, so it is reset before counting on its state.
        resetDialogQueue()
        val shown = mutableListOf<DialogType>()
        MainPageDialogQueue.beginTask()
        MainPageDialogQueue.registerDialog(DialogType.SEARCH) { shown.add(DialogType.SEARCH) }
        MainPageDialogQueue.registerDialog(DialogType.TOKEN) { shown.add(DialogType.TOKEN) }
        assertEquals(emptyList<DialogType>(), shown)

        MainPageDialogQueue.endTask()
        assertEquals(listOf(DialogType.TOKEN), shown)
        MainPageDialogQueue.registerDialog(DialogType.EVENT) { shown.add(DialogType.EVENT) }
        assertEquals("blocked while one is showing", listOf(DialogType.TOKEN), shown)

        MainPageDialogQueue.onDialogClosed()
        MainPageDialogQueue.onDialogClosed()
        MainPageDialogQueue.onDialogClosed()
        assertEquals(listOf(DialogType.TOKEN, DialogType.EVENT, DialogType.SEARCH), shown)
    }
}
