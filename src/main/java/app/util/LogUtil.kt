package app.util

import android.util.Log

/**
 * The app's one logger: tagged debug lines, warnings and errors.
 */
object LogUtil {
    private const val TAG = "Martin"

    fun log(message: String) = log(TAG, message)

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun logError(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }
}
