/*
 * Runs the main screen's news and stadium tabs against the backend and compares each list row's
 * title, source or writer, and date with the JSON fetched over HTTP. It then opens details, read
 * more, share, writer topics and back. The h3000dp qualifier gives a very tall screen, so many
 * rows are laid out at once. rowsOf waits for a shown list and reads every adapter position.
 * leaveBeforeTheReply points the API host at a local socket that accepts a request but never
 * answers it. One test changes the default time zone, and zoneBack restores it after each test.
 */
package com.jalbevio.app

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.app.ui.allnews.AllNews
import com.jalbevio.app.ui.allnews.AllNewsFragment
import com.jalbevio.app.ui.allstadium.AllStadiumActivity
import com.jalbevio.app.ui.allwritertopics.AllWriterTopicsFragment
import com.jalbevio.app.ui.newsdetail.NewsDetailsActivity
import com.jalbevio.app.ui.stadiumdetails.StadiumDetailsActivity
import com.jalbevio.app.ui.writertopicdetails.WriterTopicDetailsFragment
import com.jalbevio.app.utils.LocaleManager
import java.net.ServerSocket
import java.time.Instant
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The news tab, the stadium tab and writers' topics (issue 10), reached from the main screen's bottom navigation. */
@Config(qualifiers = "h3000dp")
class NewsStadiumTest : MainScreenSteps() {

    /**
     * Up to 300 articles from page 0 of result.data, in the order the tab should list them.
     */
    private fun news(lang: String) = api("/api/news/fetchNews?type=article&lang=$lang&page=0&limit=300")
        .asJsonObject.getAsJsonObject("result").getAsJsonArray("data").rows()

    /**
     * Published posts, newest first. The filter is appended to the query as is: "&authorId=<id>"
     * narrows the list to one writer, and the empty default keeps all posts.
     */
    private fun posts(filter: String = "") = api("/api/stadium?lang=en&page=0&limit=300&orderBy=date&orderType=DESC&status=published$filter")
        .asJsonObject.getAsJsonObject("result").getAsJsonArray("posts").rows()

    /**
     * A short idle only; callers then wait with settle, rowsOf or showing.
     */
    private fun MainActivityV2.tab(id: Int) {
        findViewById<View>(id).performClick()
        idleFor(20)
    }

    private fun Activity.rowsOf(id: Int): List<List<String>> {
        // Waits until the list is shown and has at least one child laid out; a missing or hidden
        // list counts as zero.
        settle { findViewById<RecyclerView>(id)?.takeIf { it.isShown }?.childCount ?: 0 > 0 }
        // Each row is scrolled into view, then the list goes back to its top.
        val list = findViewById<RecyclerView>(id)
        // Gives one list of texts per adapter position, so rows that are not on screen are
        // included as well.
        return (0 until list.adapter!!.itemCount).map { texts(list.row(it).itemView) }.also { list.row(0) }
    }

    /** What a list row shows: title, source or writer, and a date. */
    private fun List<List<String>>.titlesAndSources() = map { it.take(2) }.also { rows -> assertTrue(rows.isNotEmpty() && this.all { it[2].isNotBlank() }) }

    /**
     * The writer as "fname lname" from author.profile, joined by one space, which is how rows and
     * the details show it.
     */
    private fun JsonObject.writer() = getAsJsonObject("author").getAsJsonObject("profile").let { "${it.s("fname")} ${it.s("lname")}" }

    /** A server time as the app should show it: read as the UTC it is written in, relative to now. */
    private fun ago(createdAt: String) = DateUtils.getRelativeTimeSpanString(Instant.parse(createdAt).toEpochMilli()).toString()

    /**
     * Read when each test instance is created, so it holds the zone in force before a test changes
     * it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun zoneBack() = TimeZone.setDefault(zone)

    /** Taps row [position] of list [id]; returns the [T] it opens in the screen's fragment container. */
    private inline fun <reified T : Fragment> AppCompatActivity.openRow(id: Int, position: Int): T {
        // Clicks the child with id view inside the row, not the row's item view itself.
        findViewById<RecyclerView>(id).row(position).itemView.findViewById<View>(R.id.view).performClick()
        // Waits for a fragment of type T whose view has been created.
        settle { (supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) as? T)?.view != null }
        return supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) as T
    }

    /** Opens a list with [open] while the server holds its reply to [path], goes back, then lets the reply fail. */
    private fun MainActivityV2.leaveBeforeTheReply(path: String, open: () -> Unit) {
        // Keeps the real API host so it can be restored once the request has been caught.
        val api = System.getProperty(ApiHostInterceptor.PROPERTY)
        // Port 0 binds any free port; use closes the socket at the end.
        ServerSocket(0).use { slow ->
            System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:${slow.localPort}")
            open()
            // Each accept waits up to 10 s, and a timeout throws and fails the test.
            slow.soTimeout = 10_000
            // Takes connections in turn and reads the first request line, for example "GET
            // /api/news/fetchNews?... HTTP/1.1". A connection that does not contain path is closed
            // and skipped; the one that matches is held open without any reply.
            generateSequence { slow.accept() }.first { it.getInputStream().bufferedReader().readLine().contains(path) || run { it.close(); false } }.use {
                // The host is restored before going back, so later requests reach the backend
                // again.
                System.setProperty(ApiHostInterceptor.PROPERTY, api)
                onBackPressed()
                idleFor(1000)
            }
        }
        // Closing the held connection makes the pending call fail; this lets the looper and
        // network threads run so that failure is handled while the screen is gone, where a crash
        // would show up.
        repeat(25) { idleFor(20); Thread.sleep(20) }
    }

    /** The text shared by the last ACTION_SEND the screen started. */
    private fun Activity.shared(): String = shadowOf(this).nextStartedActivity.let {
        // Takes the oldest started intent not yet read and requires it to be a send.
        assertEquals(Intent.ACTION_SEND, it.action)
        it.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun newsTabListsArticlesInTheSavedLanguageAndOpensOneToReadMoreShareAndGoBack() {
        val main = startSignedIn()
        main.tab(R.id.navigate_news)
        val articles = news("en")
        // Rows are compared in server order, and each row must also carry a date.
        assertEquals(articles.map { listOf(it.s("title"), it.s("source_name")) }, main.rowsOf(R.id.allNewsRecycler).titlesAndSources())
        // Waits for the first row's image to load before leaving the list.
        settle { main.findViewById<RecyclerView>(R.id.allNewsRecycler).getChildAt(0).findViewById<ImageView>(R.id.backgroundImage).drawable != null }

        main.tap(articles[0].s("title"))
        // The details open as a fragment in the main screen's container.
        val details = main.showing<NewsDetailsActivity>().requireView()
        val shown = texts(details)
        listOf(articles[0].s("title"), articles[0].s("source_name"), articles[0].getAsJsonObject("ogData").s("description"))
            .forEach { assertTrue(it, it in shown) }
        // Read more opens the article's crawling_url through a Custom Tabs intent, which carries a
        // session extra.
        main.tap(app.getString(R.string.binding_read_more))
        shadowOf(main).nextStartedActivity.let {
            assertEquals(articles[0].s("crawling_url"), it.dataString)
            assertTrue(it.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        }
        main.tap(app.getString(R.string.binding_share))
        assertEquals(articles[0].getAsJsonObject("ogData").s("ogUrl"), main.shared())

        // Back returns to the news list with all of its articles in the adapter.
        details.findViewById<View>(R.id.backBtn).performClick()
        main.showing<AllNewsFragment> { it.list(R.id.allNewsRecycler).adapter?.itemCount == articles.size }
    }

    @Test
    fun newsTabInArabicShowsArabicArticlesWithArabicSourceNames() {
        val main = startSignedIn(Lang.AR)
        main.tab(R.id.navigate_news)
        // In Arabic, rows show source_ar_name instead of source_name.
        assertEquals(news("ar").map { listOf(it.s("title"), it.s("source_ar_name")) }, main.rowsOf(R.id.allNewsRecycler).titlesAndSources())
    }

    @Test
    fun stadiumTabListsPostsNewestFirstAndOpensOneWithItsTextTagsShareAndWriter() {
        val main = startSignedIn()
        main.tab(R.id.navigate_stadium)
        val all = posts()
        // Timestamps are sorted as strings, which matches time order when they all share one
        // format.
        assertEquals(all.map { it.s("createdAt") }.sortedDescending(), all.map { it.s("createdAt") })
        assertEquals(all.map { listOf(it.s("title"), it.writer()) }, main.rowsOf(R.id.stadiumRecycler).titlesAndSources())

        main.tap(all[0].s("title"))
        val details = main.showing<StadiumDetailsActivity>().requireView()
        // A post's content is itself a JSON string whose blocks each carry a text.
        val blocks = JsonParser.parseString(all[0].s("content")).asJsonObject.getAsJsonArray("blocks").rows().map { it.s("text") }
        val text = details.findViewById<View>(R.id.newsDetailsText).text()
        // This post has exactly two blocks, and each must appear in the body text.
        assertTrue(text, blocks.size == 2 && blocks.all { it in text })
        // The chips show the post's tags, in the same order.
        assertEquals(all[0].getAsJsonArray("tags").map { it.asString }, texts(details.findViewById(R.id.chipGroupViews)))
        main.tap(app.getString(R.string.binding_share))
        assertEquals("https://sports.example/stadium/" + all[0].s("_id"), main.shared())

        // Tapping the writer's name opens that writer's topics.
        main.tap(all[0].writer())
        main.showing<AllWriterTopicsFragment>()
    }

    @Test
    fun writerTopicsListOnlyThatWritersPostsAndOpenOneToShareAndGoBack() {
        val main = startSignedIn()
        main.tab(R.id.navigate_stadium)
        val first = posts()[0]
        main.tap(first.s("title"))
        // The device's clock reads today, and its zone is 9 hours ahead of the server's UTC.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        // With the zone 9 hours ahead, a time read as local instead of UTC would be 9 hours off,
        // so ago() would give a different label from the rows.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        main.tap(first.writer())
        val topics = posts("&authorId=" + first.getAsJsonObject("author").s("_id"))
        // topics[1] is used below, so the writer needs at least two posts, and fewer than all, so
        // that the filter really narrows the list.
        assertTrue(topics.size in 2 until posts().size)
        val list = main.showing<AllWriterTopicsFragment>().requireView()
        assertEquals(first.writer(), list.findViewById<View>(R.id.toolbar_title).text())
        val rows = main.rowsOf(R.id.writerTopicsRecycler)
        assertEquals(topics.map { listOf(it.s("title"), it.writer()) }, rows.titlesAndSources())
        // The third text of each row is its relative date.
        assertEquals(topics.map { ago(it.s("createdAt")) }, rows.map { it[2] })

        main.tap(topics[1].s("title"))
        val details = main.showing<WriterTopicDetailsFragment>().requireView()
        val shown = texts(details)
        assertTrue(shown.toString(), topics[1].s("title") in shown && first.writer() in shown && ago(topics[1].s("createdAt")) in shown)
        main.tap(app.getString(R.string.binding_share))
        assertEquals("https://sportsnews.example/stadium/" + topics[1].s("_id"), main.shared())

        details.findViewById<View>(R.id.backBtn).performClick()
        // On back, every topic is laid out again; counting children is enough here because of the
        // tall screen.
        main.showing<AllWriterTopicsFragment> { it.list(R.id.writerTopicsRecycler).childCount == topics.size }
    }

    @Test
    fun leavingAListBeforeItsReplyLeavesTheAppRunning() {
        val main = startSignedIn()
        // A reply that arrives after leaving the news and stadium tabs must not stop the app.
        main.leaveBeforeTheReply("/api/news/fetchNews") { main.tab(R.id.navigate_news) }
        main.leaveBeforeTheReply("/api/stadium") { main.tab(R.id.navigate_stadium) }
        // Both tabs then load normally once the host is restored.
        main.tab(R.id.navigate_news)
        main.tab(R.id.navigate_stadium)
        val first = posts()[0]
        main.tap(first.s("title"))
        // The writer-topics request is matched by its authorId query.
        main.leaveBeforeTheReply("authorId=") { main.tap(first.writer()) }
        // After going back, the post's details are on top again.
        main.showing<StadiumDetailsActivity>()
    }

    @Test
    fun theActivityFormsShowTheSameListsAndOpenTheirRows() {
        LocaleManager.saveLanguage(app, Lang.EN)
        val articles = news("en")
        // The same lists are also shown as activities of their own, outside the main screen.
        val news = launch(AllNews::class.java).get()
        assertEquals(articles.map { listOf(it.s("title"), it.s("source_name")) }, news.rowsOf(R.id.allNewsRecycler).titlesAndSources())
        val article = news.openRow<NewsDetailsActivity>(R.id.allNewsRecycler, 0).requireView()
        assertTrue(articles[0].s("title") in texts(article))
        article.findViewById<View>(R.id.backBtn).performClick()
        // Back removes the details fragment and leaves the activity running with its list shown.
        settle { news.supportFragmentManager.fragments.isEmpty() && !news.isFinishing && news.findViewById<View>(R.id.allNewsRecycler).isShown }

        val all = posts()
        val stadium = launch(AllStadiumActivity::class.java).get()
        assertEquals(all.map { listOf(it.s("title"), it.writer()) }, stadium.rowsOf(R.id.stadiumRecycler).titlesAndSources())
        val post = stadium.openRow<StadiumDetailsActivity>(R.id.stadiumRecycler, 0).requireView()
        assertTrue(all[0].s("title") in texts(post))
        // Tapping the writer inside the post opens that writer's topics in the same activity.
        post.findViewById<View>(R.id.writer).performClick()
        val topics = posts("&authorId=" + all[0].getAsJsonObject("author").s("_id"))
        assertEquals(topics.map { listOf(it.s("title"), it.writer()) }, stadium.rowsOf(R.id.writerTopicsRecycler).titlesAndSources())
        assertTrue(topics[1].s("title") in texts(stadium.openRow<WriterTopicDetailsFragment>(R.id.writerTopicsRecycler, 1).requireView()))
    }
}
