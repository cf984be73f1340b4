package com.jalbevio.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.utils.LocaleManager
import okhttp3.OkHttpClient
import okhttp3.Request

/** Starts the app on its main screen and reads and taps what it shows, for the tests of the screens it opens. */
abstract class MainScreenSteps : AppTest() {

    /** The demo user saved as signed in, then the app started from its launcher up to the main screen. */
    fun startSignedIn(lang: Lang = Lang.EN): MainActivityV2 {
        LocaleManager.saveLanguage(app, lang)
        signIn()
        return startApp(MainActivityV2::class.java)
    }

    /** Lets the app run (its main looper and clock, its network on its own threads) until [done] holds. */
    fun settle(done: () -> Boolean) = waitUntil(30_000) { idleFor(20); done() }

    /** What the backend stand-in answers to a GET of [path]. */
    fun api(path: String): JsonElement = JsonParser.parseString(
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + path).build()).execute().body!!.string())

    fun JsonElement.rows(): List<JsonObject> = asJsonArray.map { it.asJsonObject }
    fun JsonObject.s(key: String): String = get(key).asString

    fun View.all(): Sequence<View> = sequence {
        yield(this@all)
        if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
    }

    /** The visible [text] on the fragment on top of the main screen (the last one added), not on those under it. */
    fun MainActivityV2.label(text: String) = supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container)?.view
        ?.all()?.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Taps the clickable view holding the visible [text], once it is on screen. */
    fun MainActivityV2.tap(text: String) {
        settle { label(text) != null }
        generateSequence(label(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleFor(20)
    }

    fun View.text() = (this as TextView).text.toString()
    fun View.list(id: Int): RecyclerView = findViewById(id)
    fun RecyclerView.rowTexts(): List<List<String>> = (0 until childCount).map { texts(getChildAt(it)) }

    /** The fragment on the main screen once it is a [T] whose view meets [ready]. */
    inline fun <reified T : Fragment> MainActivityV2.showing(crossinline ready: (View) -> Boolean = { true }): T {
        settle {
            (supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) as? T)?.view?.let { ready(it) } == true
        }
        return supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) as T
    }
}
