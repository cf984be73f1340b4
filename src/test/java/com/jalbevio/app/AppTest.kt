package com.jalbevio.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.splash.SplashActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.backend.BackendStandIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration

/**
 * Starts the backend stand-in for each test and points the app's clients at it. The app itself is
 * started by Robolectric through JalbeVioApp; the singletons it keeps are dropped after each test
 * so that the next test starts as a fresh process would.
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        RxJavaPlugins.setErrorHandler(null)
        backend = BackendStandIn.start(0)
        System.setProperty(ApiHostInterceptor.PROPERTY, backend.baseUrl())
        // An installed app is always signed; Robolectric's package has no signature of its own.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("0123456789abcdef"))
    }

    @After
    fun resetProcess() {
        // The process ends with the test: polls left running (their delays wait on Rx's schedulers)
        // stop here instead of answering into later tests, and what was still in flight fails
        // quietly until the next test starts.
        RxJavaPlugins.setErrorHandler { }
        Schedulers.shutdown()
        Schedulers.start()
        backend.stop()
        ServiceLocator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Constants.AUTH_HEADER_VAL = null
        LocaleManager.langEnum = com.jalbevio.app.data.models.domain.Lang.EN
    }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, letting background work (network) finish. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /** Saves a user signed in with the app's own UserRepo, as a sign-in leaves it. */
    fun signIn(email: String = "demo@example.com", password: String = "password123"): User {
        val repo = ServiceLocator.get().userRepo
        return repo.login(User(email = email, password = password)).blockingGet().also { repo.saveUserInfo(it).blockingAwait() }
    }

    /** Starts the app from its launcher intent; returns the screen the splash opens, brought up. */
    fun <T : Activity> startApp(cls: Class<T>): T {
        val splash = launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)).get()
        waitUntil(30_000) { idleFor(500); shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash, cls)
    }

    /** The activity that [from] started last, brought up as Android would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        check(started?.component?.className == cls.name) { "started ${started?.component} not ${cls.name}" }
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /** Home, then back to the app: [activity] stops and starts again with its views, and the main looper runs nothing meanwhile. */
    fun awayAndBack(activity: Activity) =
        reflector(ActivityReflector::class.java, activity).run { performPause(); performStop(false, "home"); performRestart(true); performResume(false, "back") }

    /** The row at [position], scrolled into view. */
    fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        scrollToPosition(position)
        idleFor(100)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Every visible text on screen, for reading what a screen shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
