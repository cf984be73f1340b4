/*
 * Stands in for the device's launcher: starts the app as Android does (JalbeVioApp, then the activity
 * of the launcher intent), with its clients pointed at the backend stand-in, lets the splash delay pass,
 * then prints the screen the app lands on and writes a PNG of it (target/launch-screen.png), drawn when
 * Robolectric's native graphics are on (-Drobolectric.graphicsMode=NATIVE).
 * Run by the README's start command; the normal test run leaves it out.
 */
package com.jalbevio.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalbevio.app.AppTestRunner
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.backend.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val backend = System.getProperty(ApiHostInterceptor.PROPERTY)?.let { null } ?: BackendStandIn.start(0).also {
            System.setProperty(ApiHostInterceptor.PROPERTY, it.baseUrl())
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("0123456789abcdef"))
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var activity: android.app.Activity = Robolectric.buildActivity(
            Class.forName(launcherIntent.component!!.className).asSubclass(android.app.Activity::class.java), launcherIntent
        ).setup().get()
        // The splash waits three seconds, then each screen may open the next one.
        while (true) {
            settle(3500)
            val started = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(
                Class.forName(started.component!!.className).asSubclass(android.app.Activity::class.java), started
            ).setup().get()
        }
        settle(3000)
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("Fragment: ${it.javaClass.name}") }
        texts(root).filter { it.isNotBlank() }.forEach { println("Text: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/launch-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
        backend?.stop()
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
