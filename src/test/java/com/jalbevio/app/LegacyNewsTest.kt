/*
 * Drives the first-generation app end to end under Robolectric: it launches MainActivity, switches
 * bottom tabs, pages and filters the news feed, opens item details, searches, and browses a source
 * profile. It then calls a few helpers directly, some of them through reflection. The @Before hook
 * saves English as the language for every test. The @After hook nulls three static singleton
 * fields, so a later lookup rebuilds them from saved data; tests also call it mid-run to model a
 * second start. The private extension helpers read the fragment in R.id.container and the feed's
 * NewsAdapter rows, so assertions compare what is on screen with the adapter's data list.
 */
package com.jalbevio.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.jalbevio.app.background.FCMService
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.models.local.LocalDataSource
import com.jalbevio.app.models.objects.Filter
import com.jalbevio.app.models.objects.NewsResponse
import com.jalbevio.app.ui.about.AboutActivity
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.main.MainActivity
import com.jalbevio.app.ui.news.LikesMarker
import com.jalbevio.app.ui.news.NewsAdapter
import com.jalbevio.app.ui.news.NewsCleaner
import com.jalbevio.app.ui.news.NewsFragment
import com.jalbevio.app.ui.news.NewsPresenter
import com.jalbevio.app.ui.search.SearchFragment
import com.jalbevio.app.ui.search.TrendingTopicsAdapter
import com.jalbevio.app.ui.sourceProfile.SourceProfileFragment
import com.jalbevio.app.ui.termsAndConditions.TermsAndConditionsActivity
import com.jalbevio.app.utils.FiltersManager
import com.jalbevio.app.utils.LikesManager
import com.jalbevio.app.utils.LocaleManager
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** The first generation of screens, reached through ui.main.MainActivity, on the stand-in's [V1] and [AI] data. */
class LegacyNewsTest : AppTest() {

    /**
     * Runs before each test, so screens and any language-dependent text the assertions read are
     * built for English from the first launch on.
     */
    @Before
    fun english() = LocaleManager.saveLanguage(app, Lang.EN)

    /** The legacy singletons are dropped as a new process would start without them. */
    @After
    fun newProcess() {
        // Each pair names a class and its static field; set(null, null) clears a static field, so
        // the next lookup through that class has to build a new instance. A field name that does
        // not match its declaration makes getDeclaredField throw NoSuchFieldException, which fails
        // the test in teardown.
        listOf(LocalDataSource::class.java to "ourInstance", FiltersManager::class.java to "filtersManager",
            LikesManager::class.java to "likesManager")
            .forEach { (cls, field) -> cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    }

    /**
     * Returns the controller rather than the activity, so tests can recreate, pause, stop or
     * destroy it and call get() for the current instance.
     */
    private fun startMain() = launch(MainActivity::class.java)

    /**
     * The fragment now in the main container; the !! fails the test at once if nothing has been
     * attached yet.
     */
    private fun MainActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * Clicks by id, then lets 100 ms of looper time pass so posted work such as drawer moves or
     * fragment transactions runs before the next assertion.
     */
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idleFor(100)
    }

    /** The feed once the stand-in's first page is on screen. */
    private fun MainActivity.feed(): NewsAdapter {
        // Looked up by id on each call, because a recreated activity has a new list view.
        val list = findViewById<RecyclerView>(R.id.news_list)
        // The adapter may still be missing or empty while the first page loads, so the safe cast
        // and the emptiness test are repeated, with 50 ms of idling before each check so posted
        // results can land.
        waitUntil { idleFor(50); (list.adapter as? NewsAdapter)?.data?.isNotEmpty() == true }
        return list.adapter as NewsAdapter
    }

    /** What each row of the list shows from the top: "strip", "ad", or the id of the item whose headline it ends with. */
    private fun RecyclerView.shownRows(): List<Any> = (0 until adapter!!.itemCount).map { position ->
        val row = row(position) as NewsAdapter.NewsViewHolder
        // The checks run in order: a row with a banner ad view is the ad, a row without a title
        // view is the sources strip, and any other row is matched to exactly one data item by the
        // suffix after the "name: " prefix. single throws on zero or several matches, so a
        // duplicated or unknown row fails the test.
        when {
            row.newsListItemBannerAd != null -> "ad"
            row.newsTitle == null -> "strip"
            else -> (adapter as NewsAdapter).data.single { row.newsTitle.text.endsWith(": ${it.title}") || row.newsTitle.text.endsWith(": ${it.summary}") }.id
        }
    }

    /**
     * The strip takes row 0 and the ad takes row 8, so data index i sits at row i+1 for i below 7
     * and at row i+2 after that; for example, feedRow(9) holds ids[7].
     */
    private fun MainActivity.feedRow(position: Int) = findViewById<RecyclerView>(R.id.news_list).row(position) as NewsAdapter.NewsViewHolder

    /** Taps a feed row; the feed ignores taps within a second (wall clock) of the last one. */
    private fun tap(view: View) {
        // Sleeps in real time, not looper time, because the threshold is measured on the wall
        // clock; the extra 50 ms keeps the previous tap older than CLICK_THRESHOLD_MILLI.
        Thread.sleep(NewsAdapter.CLICK_THRESHOLD_MILLI + 50)
        view.performClick()
        idleFor(100)
    }

    @Test
    fun theLegacyShellSwitchesScreensOpensItsPagesAndShowsTheOfflineBanner() {
        // Keeps the controller so the activity can be recreated below; main is reassigned because
        // recreate yields a new activity instance.
        val screen = startMain()
        var main = screen.get()
        assertTrue(main.shown() is NewsFragment)
        var nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
        // Setting selectedItemId goes through the navigation listener as a tap would, so the
        // fragment in the container changes.
        nav.selectedItemId = R.id.navigate_search
        idleFor(100)
        assertTrue(main.shown() is SearchFragment)
        // Turned, the screen keeps the search and its tab, and back still returns to it.
        main = screen.recreate().get()
        idleFor(100)
        // The old navigation view belongs to the destroyed activity, so it is looked up again on
        // the recreated one.
        nav = main.findViewById(R.id.bottom_navigation_bar)
        assertTrue(main.shown() is SearchFragment)
        assertEquals(R.id.navigate_search, nav.selectedItemId)
        nav.selectedItemId = R.id.navigate_live_scores
        idleFor(100)
        assertTrue(main.shown() is LiveScoresFragment)
        // Back is expected to undo the last tab switch, returning to search rather than leaving
        // the activity.
        main.onBackPressed()
        idleFor(100)
        assertTrue(main.shown() is SearchFragment)
        nav.selectedItemId = R.id.navigate_home_news
        idleFor(100)
        assertTrue(main.shown() is NewsFragment)

        // Records whether the drawer's latest state change was STATE_SETTLING, which a drawer
        // reports while it animates open; a toolbar button that did nothing would leave it false.
        var drawerMoves = false
        main.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(state: Int) { drawerMoves = state == DrawerLayout.STATE_SETTLING }
        })
        main.click(R.id.toolbar_left_btn)
        assertTrue(drawerMoves)
        // nextStartedActivity removes the intent it returns, so each pass of the loop checks only
        // the launch caused by its own click.
        for ((item, page) in listOf(R.id.contact_us_menu_item to ContactUsActivity::class.java,
                R.id.about_3bont_menu_item to AboutActivity::class.java,
                R.id.terms_conditions_menu_item to TermsAndConditionsActivity::class.java)) {
            main.click(item)
            assertEquals(page.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        val banner = main.findViewById<TextView>(R.id.no_internet_indicator)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The activity registers its network callback asynchronously, so the test waits for one
        // before simulating changes; otherwise the onLost calls below would reach no listener.
        waitUntil { connectivity.networkCallbacks.isNotEmpty() }
        assertEquals(View.GONE, banner.visibility)
        // Clears the active network info and also reports the loss through each callback, so the
        // app sees offline whether it queries the manager or listens.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitUntil { banner.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.shell_no_internet), banner.text.toString())
        // A connected Wi-Fi NetworkInfo is set before onAvailable fires, so the banner is expected
        // to hide again.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil { banner.visibility == View.GONE }
    }

    @Test
    fun theFeedShowsContentsWithTheSourcesStripPagesRefreshesSharesAndCarriesBannerAds() {
        val main = startMain().get()
        val feed = main.feed()
        // The first page holds 10 items.
        assertEquals(10, feed.data.size)
        val strip = main.feedRow(0).itemView.findViewById<RecyclerView>(R.id.news_sources_list)
        // The strip loads its sources on its own, so its adapter count is awaited separately from
        // the feed.
        waitUntil { idleFor(50); strip.adapter?.itemCount == 4 }
        assertEquals(listOf("Pitch Report", "Goal Line Daily", "كورة اليوم", "الملعب نيوز"), texts(strip))
        val ids = feed.data.map { it.id }
        // Expected rows: the strip, seven items, the ad, then the last three items, which makes 12
        // rows for 10 items.
        assertEquals(listOf<Any>("strip") + ids.take(7) + "ad" + ids.drop(7), main.findViewById<RecyclerView>(R.id.news_list).shownRows())
        val first = main.feedRow(1)
        assertEquals("Goal Line Daily: Team news: Riverside Rovers name an unchanged side for tonight.", first.newsTitle.text.toString())

        // Sharing starts a chooser; the wrapped EXTRA_INTENT carries the item link, built from the
        // backend base URL, /articles/ and the item id (1017 for the first item).
        tap(first.newsShareBtn)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("${backend.baseUrl()}/articles/1017",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Row 8 is the ad slot; isLoading shows that an ad request was started for it.
        assertTrue(main.feedRow(8).newsListItemBannerAd!!.isLoading)
        // Row 9 is ids[7], the first item after the ad, so the ad offset is confirmed through the
        // shared link.
        tap(main.feedRow(9).newsShareBtn)
        assertEquals("${backend.baseUrl()}/articles/${ids[7]}", shadowOf(main).nextStartedActivity
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // A click on the heart marks the item in feed.data at once; only ids[7] is liked
        // afterwards.
        main.feedRow(9).newsFavoriteBtn.performClick()
        assertEquals(listOf(ids[7]), feed.data.filter { it.isLiked }.map { it.id })

        // Binding the last row asks for the next page, and this repeats until 37 items are loaded.
        // A 37-item list whose ids form the 37-element set 1001..1037 can hold no duplicates.
        waitUntil { main.feedRow(feed.itemCount - 1); feed.data.size == 37 }
        assertEquals((1001..1037).toSet(), feed.data.map { it.id }.toSet())

        (main.shown() as NewsFragment).onRefresh()
        // onRefresh reloads from the first page, so the list must shrink back to 10 items instead
        // of growing.
        waitUntil { idleFor(50); feed.data.size == 10 }
    }

    @Test
    fun theFiltersSheetAndLikesChangeTheFeedAndAreKeptForTheNextStart() {
        var controller = startMain()
        var main = controller.get()
        main.feed()
        main.click(R.id.toolbar_right_btn)
        // The filters sheet is a child fragment of NewsFragment found by its tag; its view is kept
        // so its rows can be clicked.
        var sheet = main.shown().childFragmentManager.findFragmentByTag("NewsFiltersBottomSheet")!!.requireView()
        // Clicks the given rows of one filter list in the sheet, idling 100 ms after each so the
        // checked state settles before the next click.
        fun toggle(list: Int, vararg rows: Int) = rows.forEach {
            sheet.findViewById<RecyclerView>(list).row(it).itemView.performClick()
            idleFor(100)
        }
        // Unchecking both language rows leaves no language, so applying shows the
        // check_your_filters_error toast instead of reloading.
        toggle(R.id.filter_langs_list, 0, 1)
        sheet.findViewById<View>(R.id.apply_filters_btn).performClick()
        idleFor(100)
        assertEquals(app.getString(R.string.check_your_filters_error),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        // Rechecks language row 0 and unchecks type rows 1 and 2; the wait below expects this to
        // leave only English articles.
        toggle(R.id.filter_langs_list, 0)
        toggle(R.id.filter_types_list, 1, 2)
        sheet.findViewById<View>(R.id.apply_filters_btn).performClick()
        var feed = main.feed()
        waitUntil { idleFor(50); feed.data.map { it.category to it.lang }.toSet() == setOf("articles" to "en") }

        // Feed item 0 sits in row 1 because of the strip.
        val liked = feed.data[0].id
        main.feedRow(1).newsFavoriteBtn.performClick()
        assertTrue(feed.data[0].isLiked)

        // Destroys the activity and clears the singletons to model a fresh process; the filters
        // and the like asserted next must therefore come from saved data.
        controller.pause().stop().destroy()
        newProcess()
        controller = startMain()
        main = controller.get()
        feed = main.feed()
        assertEquals(setOf("articles" to "en"), feed.data.map { it.category to it.lang }.toSet())
        // The liked item still leads the feed after the restart and its heart is checked, so likes
        // are read back and marked when the feed loads.
        assertEquals(liked, feed.data[0].id)
        assertTrue(main.feedRow(1).newsFavoriteBtn.isChecked)

        main.click(R.id.toolbar_right_btn)
        sheet = main.shown().childFragmentManager.findFragmentByTag("NewsFiltersBottomSheet")!!.requireView()
        // Both language rows are toggled: English (row 0, checked) turns off and Arabic (row 1,
        // unchecked since the first sheet) turns on, which leaves Arabic only.
        toggle(R.id.filter_langs_list, 0, 1)
        sheet.findViewById<View>(R.id.apply_filters_btn).performClick()
        waitUntil { idleFor(50); feed.data.isNotEmpty() && feed.data.all { it.category == "articles" && it.lang == "ar" } }
        // The integer entries of shownRows are item ids in display order, so this checks that each
        // loaded item has exactly one row, in data order, after the filter change.
        assertEquals(feed.data.map { it.id }, main.findViewById<RecyclerView>(R.id.news_list).shownRows().filterIsInstance<Int>())
    }

    @Test
    fun anArticleOpensInTheReaderViewAndOtherItemsAsTheirPage() {
        val main = startMain().get()
        val feed = main.feed()
        // Item 1 is used because it is an article; its row is 2 because of the strip.
        val article = feed.data[1]
        assertEquals("articles", article.category)
        tap(main.feedRow(2).itemView)
        // The app goes to the background and comes back with the sheet still whole.
        awayAndBack(main)
        // The details sheet is attached to the activity's fragment manager, not to the feed
        // fragment's child manager.
        var sheet = main.supportFragmentManager.findFragmentByTag("NewsDetailsBottomSheet")!!.requireView()
        assertEquals(article.title, sheet.findViewById<TextView>(R.id.news_title).text.toString())
        assertEquals(article.content, sheet.findViewById<TextView>(R.id.news_full_content).text.toString())
        val web = sheet.findViewById<WebView>(R.id.full_article_web)
        // An article opens in reader mode: the web view stays hidden until the website button
        // shows it and loads srcUrl.
        assertEquals(View.GONE, web.visibility)
        sheet.findViewById<View>(R.id.website_view_btn).performClick()
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(article.srcUrl, shadowOf(web).lastLoadedUrl)
        sheet.findViewById<View>(R.id.btn_close).performClick()
        idleFor(100)

        // The first item opens with the mode switch hidden and its web view already loaded with
        // its srcUrl.
        tap(main.feedRow(1).itemView)
        sheet = main.supportFragmentManager.findFragmentByTag("NewsDetailsBottomSheet")!!.requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.switch_modes_layout).visibility)
        assertEquals(feed.data[0].srcUrl, shadowOf(sheet.findViewById<WebView>(R.id.full_article_web)).lastLoadedUrl)
    }

    @Test
    fun searchShowsTrendingTopicsInTheChosenLanguagesAndFindsATopicOrATypedQuery() {
        val main = startMain().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.navigate_search
        idleFor(100)
        val search = main.shown() as SearchFragment
        val list = search.requireView().findViewById<RecyclerView>(R.id.trending_and_results_list)
        // The same RecyclerView shows trending topics before a search and results after one, so
        // this reads topics only while the adapter is a TrendingTopicsAdapter with data.
        fun topics(): List<String> {
            waitUntil { idleFor(50); (list.adapter as? TrendingTopicsAdapter)?.data?.isNotEmpty() == true }
            return (list.adapter as TrendingTopicsAdapter).data.map { it.entity }
        }
        // With the default filters, topics in both languages appear.
        assertTrue(topics().containsAll(listOf("Nile Premier League", "دوري النيل الممتاز")))

        main.click(R.id.toolbar_right_btn)
        val sheet = search.childFragmentManager.findFragmentByTag("TrendingFiltersBottomSheet")!!.requireView()
        // Unchecks language row 0; the wait below then expects no topic to contain any character
        // from 'A' to 'z'.
        sheet.findViewById<RecyclerView>(R.id.filter_langs_list).row(0).itemView.performClick()
        idleFor(100)
        sheet.findViewById<View>(R.id.apply_filters_btn).performClick()
        waitUntil { idleFor(50); topics().none { it.any { c -> c in 'A'..'z' } } }

        val topic = topics()[0]
        // Tapping a topic copies its text into the search box and runs the search, so every result
        // must contain the topic in its title or content.
        list.row(0).itemView.performClick()
        val input = search.requireView().findViewById<EditText>(R.id.search_input)
        assertEquals(topic, input.text.toString())
        fun results(): NewsAdapter {
            waitUntil { idleFor(50); (list.adapter as? NewsAdapter)?.data?.isNotEmpty() == true }
            return list.adapter as NewsAdapter
        }
        assertTrue(results().data.all { it.title.contains(topic) || it.content.contains(topic) })

        input.setText("Desert Pro League")
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This query matches exactly three items, ids 1004, 1005 and 1006.
        waitUntil { idleFor(50); results().data.map { it.id }.toSet() == setOf(1004, 1005, 1006) }
        assertEquals("Pitch Report: Riyadh Eagles and Jeddah Waves prepare for the Desert Pro League derby",
            (list.row(0) as NewsAdapter.NewsViewHolder).newsTitle.text.toString())

        // 25 results, another screen and back: scrolling on brings the further pages, each result once in its row.
        input.setText("the")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The first page holds 10 of the 25 results.
        waitUntil { idleFor(50); results().data.size == 10 }
        // Scrolling to position 10 binds a row past the end of page one, which asks for the next
        // page.
        list.scrollToPosition(10)
        waitUntil { idleFor(50); results().data.size >= 20 }
        idleFor(100)
        // The row in view stays in view as the next page comes in below it.
        assertEquals(10, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // Switching tabs and pressing back rebuilds the search view; its list must still show the
        // results and keep paging without repeating a page.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.navigate_home_news
        idleFor(100)
        main.onBackPressed()
        idleFor(300)
        // The view is made again on return, so the RecyclerView is looked up again from the same
        // fragment.
        val again = search.requireView().findViewById<RecyclerView>(R.id.trending_and_results_list)
        val shown = again.adapter as NewsAdapter
        // Scrolls to the last row on each check until 25 items are loaded. An id set of size 25
        // then rules out duplicates, and the row check rules out missing or extra rows.
        waitUntil { again.scrollToPosition(shown.itemCount - 1); idleFor(50); shown.data.size == 25 }
        assertEquals(25, shown.data.map { it.id }.toSet().size)
        assertEquals(shown.data.map { it.id }, again.shownRows().filterIsInstance<Int>())
    }

    @Test
    fun aSourceOpensItsProfileWithItsContentsInAGridOrAList() {
        val controller = startMain()
        val main = controller.get()
        main.feed()
        val strip = main.feedRow(0).itemView.findViewById<RecyclerView>(R.id.news_sources_list)
        waitUntil { idleFor(50); strip.adapter?.itemCount == 4 }
        strip.row(0).itemView.performClick()
        // Commits the profile fragment at once, so the pause below happens while its data is still
        // loading.
        main.supportFragmentManager.executePendingTransactions()
        // The app goes to the background while the profile loads, and shows it when it comes back.
        controller.pause().stop()
        // The real-time sleep lets background network work go on while the activity is stopped.
        Thread.sleep(300)
        controller.restart().resume()
        val profile = main.shown() as SourceProfileFragment
        var view = profile.requireView()
        waitUntil { idleFor(50); view.findViewById<TextView>(R.id.posts_count_value).text.isNotEmpty() }
        // The profile hides the main toolbar; back on the feed it must be visible again.
        assertEquals(View.GONE, main.findViewById<View>(R.id.toolbar_layout).visibility)
        assertEquals("Pitch Report", view.findViewById<TextView>(R.id.source_domain_text).text.toString())
        assertEquals("articles website", view.findViewById<TextView>(R.id.source_type_text).text.toString())
        // 25 is the size of pitch below: 8 ids from 1001..1008 plus 17 from 1021..1037.
        assertEquals("25", view.findViewById<TextView>(R.id.posts_count_value).text.toString())

        // Pages 0 and 1 come at once, the last page when the end is reached; each page is asked for once, in
        // either mode and after each switch, so every item shows once in the server's order (newest first).
        var list = view.findViewById<RecyclerView>(R.id.news_list)
        // Two pages of 10 arrive together, so there are 20 items before any scrolling.
        waitUntil { idleFor(50); (list.adapter as? NewsAdapter)?.data?.size == 20 }
        val contents = list.adapter as NewsAdapter
        // The source's ids in the order the server sends them.
        val pitch = (1001..1008) + (1021..1037)
        assertEquals(pitch.take(20), contents.data.map { it.id })
        assertTrue(list.layoutManager is GridLayoutManager && view.findViewById<View>(R.id.switch_list_view).isEnabled)
        // The profile list has no strip or ad, so row 8 maps straight to data[8].
        tap(list.row(8).itemView)
        val sheet = main.supportFragmentManager.findFragmentByTag("NewsDetailsBottomSheet")!!.requireView()
        assertEquals(contents.data[8].title, sheet.findViewById<TextView>(R.id.news_title).text.toString())
        sheet.findViewById<View>(R.id.btn_close).performClick()
        // Binds the last row to ask for the next page, then alternates short real sleeps with
        // looper idling so background responses can arrive and be posted.
        fun toEnd() {
            list.row(contents.itemCount - 1)
            repeat(10) { Thread.sleep(20); idleFor(50) }
        }
        toEnd()
        waitUntil { idleFor(50); contents.data.size >= 25 }
        // Switching to list mode keeps the same adapter and its data; only the layout manager
        // changes.
        view.findViewById<View>(R.id.switch_list_view).performClick()
        idleFor(100)
        assertTrue(contents.isList && list.layoutManager !is GridLayoutManager)
        assertEquals("Pitch Report", (list.row(0) as NewsAdapter.NewsViewHolder).sourceName.text.toString())
        toEnd()
        view.findViewById<View>(R.id.switch_grid_view).performClick()
        idleFor(100)
        toEnd()
        // After reaching the end in both modes the data equals pitch exactly, so neither switch
        // asked for a page again or added one twice.
        assertEquals(pitch, contents.data.map { it.id })

        // Another screen and back: the profile is made again from its first page, each item once.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.navigate_search
        idleFor(100)
        main.onBackPressed()
        idleFor(100)
        // The fragment made a new view on return, so the view and list are looked up again, while
        // contents, captured earlier, is read for the item count.
        view = profile.requireView()
        list = view.findViewById(R.id.news_list)
        waitUntil { idleFor(50); list.adapter is NewsAdapter && contents.data.size >= 20 }
        toEnd()
        assertEquals(pitch, contents.data.map { it.id })

        // The profile's back button returns to the feed and restores the toolbar.
        view.findViewById<View>(R.id.back_btn).performClick()
        idleFor(100)
        assertTrue(main.shown() is NewsFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.toolbar_layout).visibility)
    }

    @Test
    fun theFeedCanBeLeftAtOnceAndMadeAgainWithItsFilterSheetsOpen() {
        // Left within half a second of its start, before the filters button bounces.
        startMain().pause().stop().destroy()
        // 600 ms is longer than the half second named above, so anything the first activity
        // scheduled has had its time before the next one starts.
        idleFor(600)
        val controller = startMain()
        val first = controller.get()
        first.feed()
        // Opens the news filters sheet, then switches to search and opens its trending filters
        // sheet, so two sheets in two fragments are open at once.
        first.click(R.id.toolbar_right_btn)
        first.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.navigate_search
        idleFor(300)
        first.click(R.id.toolbar_right_btn)
        assertTrue(first.shown().childFragmentManager.findFragmentByTag("TrendingFiltersBottomSheet") != null)
        // A rotation makes the screen, its fragments and both open sheets again; the search stays, and back shows the feed.
        val again = controller.recreate().get()
        // Gives the recreated activity 300 ms to restore its fragments and their sheets.
        idleFor(300)
        assertTrue(again.shown().childFragmentManager.findFragmentByTag("TrendingFiltersBottomSheet") != null)
        // Back leaves search for the feed, and feed() returns only once the restored NewsFragment
        // has loaded its first page.
        again.onBackPressed()
        again.feed()
    }

    @Test
    fun fcmServiceReceivesMessagesAndNewTokensAsDeclared() {
        // Asks the package manager for services in this package that handle the Firebase messaging
        // action, and expects exactly FCMService.
        val declared = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(listOf(FCMService::class.java.name), declared.map { it.serviceInfo.name })
        // setupService creates the service through its lifecycle; the message below carries only a
        // data payload.
        val service = Robolectric.setupService(FCMService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("123456789012@gcm.googleapis.com").addData("title", "Goal").build())
        // The service is expected to log "notification received" under the tag FCMService.
        assertTrue(ShadowLog.getLogsForTag("FCMService").any { it.msg == "notification received" })
        // No assertion follows; the test only requires that handling a new token does not throw.
        service.onNewToken("token-1")
    }

    @Test
    fun newsCleanerDropsItemsWithoutAnImageAndLikesMarkerMarksTheSavedIds() {
        // A JSON fragment that gives an item both an image URL and image info.
        val image = """"img":"http://x/1.png","imageInfo":{"0":800,"1":450}"""
        // Five items: 1 and 5 have both parts, 2 lacks imageInfo, 3 has a blank img and 4 has no
        // img at all.
        val response = Gson().fromJson("""{"success":true,"data":[{"id":1,$image},{"id":2,"img":"http://x/2.png"},
            {"id":3,"img":"  ","imageInfo":{"0":1,"1":1}},{"id":4,"imageInfo":{"0":1,"1":1}},{"id":5,$image}]}""",
            NewsResponse::class.java)
        // LikesMarker runs before NewsCleaner, so item 4 is marked and then dropped, 99 matches
        // nothing, and of the items kept only 5 is liked.
        val out = Single.just(response).flatMap(LikesMarker(arrayListOf(5, 4, 99))).flatMap(NewsCleaner()).blockingGet()
        assertEquals(listOf(1, 5), out.newsList.map { it.id })
        assertEquals(listOf(false, true), out.newsList.map { it.isLiked })
    }

    @Test
    fun filtersManagerSeedsEachListOnceAndKeepsThemApart() {
        // The first lookup seeds the defaults: type filters 1001 to 1003 and language filters 1004
        // and 1005, all checked.
        val filters = FiltersManager.getFiltersManager(app, Gson())
        assertEquals(listOf(1001 to true, 1002 to true, 1003 to true), filters.newsTypesFilters.map { it.type to it.isChecked })
        assertEquals(listOf(1004 to true, 1005 to true), filters.newsLangsFilters.map { it.type to it.isChecked })
        // Only the news language list is saved; after a cleared process the trending language list
        // still holds its all-checked seed, so the two lists are stored apart.
        filters.saveNewsLangsFilters(arrayListOf(Filter(1004, false), Filter(1005, true)))
        newProcess()
        val again = FiltersManager.getFiltersManager(app, Gson())
        assertEquals(listOf(false, true), again.newsLangsFilters.map { it.isChecked })
        assertEquals(listOf(true, true), again.trendingLangsFilters.map { it.isChecked })
    }

    @Test
    fun theCategoryAndLanguageQueriesFollowTheCheckedFilters() {
        // Built with a null first argument; only its private query builders are used.
        val presenter = NewsPresenter(null, app)
        // Calls a private no-argument method by reflection and casts its result to String?.
        fun query(name: String) = NewsPresenter::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(presenter) as String?
        val local = LocalDataSource.getInstance()
        // Builds the three type filters in id order 1001, 1002, 1003 with the given checked
        // states.
        fun types(vararg checked: Boolean) = arrayListOf(Filter(1001, checked[0]), Filter(1002, checked[1]), Filter(1003, checked[2]))
        local.newsTypesFilters = types(true, true, true)
        // Filter 1001 adds articles, 1002 adds facebook and twitter, and 1003 adds videos, joined
        // by commas in that order; for example, false, true, false gives "facebook,twitter".
        assertEquals("articles,facebook,twitter,videos", query("getTypeQuery"))
        local.newsTypesFilters = types(false, true, false)
        assertEquals("facebook,twitter", query("getTypeQuery"))
        local.newsTypesFilters = types(true, false, true)
        assertEquals("articles,videos", query("getTypeQuery"))
        local.newsLangsFilters = arrayListOf(Filter(1004, true), Filter(1005, true))
        // With both languages checked no language query is made, so the result is null; 1004 alone
        // gives en and 1005 alone gives ar.
        assertNull(query("getLangQuery"))
        local.newsLangsFilters = arrayListOf(Filter(1004, false), Filter(1005, true))
        assertEquals("ar", query("getLangQuery"))
        local.newsLangsFilters = arrayListOf(Filter(1004, true), Filter(1005, false))
        assertEquals("en", query("getLangQuery"))
    }
}
