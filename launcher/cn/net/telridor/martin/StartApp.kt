package cn.net.telridor.martin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The start command's host (`mvn -Pstart test`): runs the app under Robolectric as Android would, the
 * Application from the manifest and then the launcher activity (or the one `-Dactivity=<class>` names),
 * against the stub server; leaves target/start/screen.png and target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("stub server: " + StubServer.startOnce())
        // Robolectric's media player plays any video it is handed as 10 s of media
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = System.getProperty("activity") ?: app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup()
        // real time for the server's answers, and the app's clock for its timers (about 7 s)
        repeat(150) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

        // the activity's window under its dialogs (a dialog shown in onCreate is added before it)
        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
        val screen = windows.first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val texts = StringBuilder()
        windows.forEachIndexed { index, window ->
            canvas.save()
            if (index > 0) {
                canvas.drawColor(Color.argb(0x99, 0, 0, 0))
                val gravity = (window.layoutParams as WindowManager.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK
                val top = when (gravity) {
                    Gravity.TOP -> 0
                    Gravity.BOTTOM -> screen.height - window.height
                    else -> (screen.height - window.height) / 2
                }
                canvas.translate(((screen.width - window.width) / 2).toFloat(), top.toFloat())
            }
            window.draw(canvas)
            canvas.restore()
            collectTexts(window, texts)
        }
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "texts.txt").writeText(texts.toString())
        println("$name: ${out.absolutePath}/screen.png\n$texts")
    }

    private fun collectTexts(view: View, texts: StringBuilder) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
