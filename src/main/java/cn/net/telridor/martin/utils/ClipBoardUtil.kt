package cn.net.telridor.martin.utils

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads a token the user copied. Each copied text is handed out once, and none while a token dialog
 * is open.
 */
object ClipBoardUtil {
    private var hasToken = false
    private var lastText: String? = null

    fun setHasToken(has: Boolean) {
        hasToken = has
    }

    fun readToken(context: Context): String? {
        if (hasToken) return null
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()?.trim()
        if (text.isNullOrEmpty() || text == lastText) return null
        lastText = text
        return text
    }
}
