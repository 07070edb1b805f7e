/*
 * Starts WebActivity with the URL under the extra that WebActivity reads; a non-activity context
 * gets NEW_TASK, which Android requires there.
 */
package app.base.web

import android.app.Activity
import android.content.Context
import android.content.Intent

object WebLauncher {
    const val EXTRA_URL = "extra_url"

    /** Shows [url] in the web screen. */
    fun open(context: Context, url: String) {
        val intent = Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
