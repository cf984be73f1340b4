/*
 * Opens league and team profiles from the live scores of a signed-in or guest main screen. It
 * compares what they show, row for row, with the same data read straight from the backend's API.
 * Each test sets main, opens the league, may tap a team, then taps a button and waits for the
 * target fragment's list to fill. backToLeague checks that backing out lands on a league profile
 * that still shows its data. tapLateThen routes one request through a local relay that holds it
 * for 1.5 s, so the tests can check that a late answer does not replace a newer one.
 */
package com.jalbevio.app

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.network.RemoteTeamStanding
import com.jalbevio.app.data.sources.livescores.mappers.TeamStandingMapper
import com.jalbevio.app.data.sources.teams.TeamMapper
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.leagueMatchesList.LeagueMatchesListFragment
import com.jalbevio.app.ui.leagueProfile.LeagueProfileFragment
import com.jalbevio.app.ui.leagueStandings.LeagueStandingFragment
import com.jalbevio.app.ui.matchDetailsMain.MatchDetailsTabsHolderFragment
import com.jalbevio.app.ui.newsDetailsV2.NewsDetailsV2Fragment
import com.jalbevio.app.ui.newsList.NewsListFragment
import com.jalbevio.app.ui.teamList.TeamListFragment
import com.jalbevio.app.ui.teamMatches.TeamMatchesListFragment
import com.jalbevio.app.ui.teamProfile.TeamProfileFragment
import com.jalbevio.app.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Reflector.reflector
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * League and team screens and their news (issue 9), reached from the live scores of the main screen. The screen is tall
 * enough for a league's 13 past rounds, below the side-menu button that the live scores, resumed under added screens, keep shown.
 */
@Config(qualifiers = "h3400dp")
class LeagueTeamTest : MainScreenSteps() {

    /** The matches of a league or team from today+[fromDays] to today+[toDays] that the app keeps. */
    private fun matches(filter: String, fromDays: Long, toDays: Long): List<JsonObject> =
        api("/api/events?from=${LocalDate.now().plusDays(fromDays)}&to=${LocalDate.now().plusDays(toDays)}&$filter").rows()
            .flatMap { it.getAsJsonArray("matches").map { m -> m.asJsonObject } }
            .filter { it.s("match_status") != "Canceled" && it.s("match_status") != "Postponed" }

    /**
     * Set at the start of each test, by startSignedIn or launch; reading it earlier throws
     * UninitializedPropertyAccessException. The helpers below all act on it.
     */
    private lateinit var main: MainActivityV2

    /** The fragment on the main screen once it is a [T] whose list [listId] is filled. */
    private inline fun <reified T : Fragment> filled(listId: Int): View = main.showing<T> { it.list(listId).childCount > 0 }.requireView()

    private fun openLeague(): View {
        // Tapping the league's name on the live scores opens its profile. The wait ends only once
        // the standings list has rows, so callers get a view with data in it.
        main.tap("Nile Premier League")
        return filled<LeagueProfileFragment>(R.id.league_standings_list)
    }

    /** Signed in, what the profile of the league (or of its [team]) opens from its [item]. */
    private inline fun <reified T : Fragment> opened(item: String, listId: Int, team: String? = null): View {
        // Always a signed-in start, so the follow buttons on the opened screens work.
        main = startSignedIn()
        openLeague()
        // With a team, the team is tapped inside the league profile, and the test waits for the
        // team's leagues list, so [item] is tapped on the team profile instead.
        team?.let { main.tap(it); filled<TeamProfileFragment>(R.id.participated_in_leagues_list) }
        main.tap(item)
        return filled<T>(listId)
    }

    /** Back, by the key or by the own button of the [screen] on top, returns to the league profile, still showing its data. */
    private fun backToLeague(screen: View? = null) {
        // With a screen, its own back_btn is used; without one, the activity's back key. Either
        // way the league profile must be on top with its name and standings.
        if (screen != null) screen.findViewById<View>(R.id.back_btn).performClick() else main.onBackPressed()
        assertEquals("Nile Premier League", filled<LeagueProfileFragment>(R.id.league_standings_list).findViewById<View>(R.id.league_name_text).text())
    }

    private fun followButton(view: View, id: Int): TextView {
        // The button is tapped only once it is enabled and labelled, meaning its follow state has
        // loaded and no request is running. It is looked up again to read its current state.
        settle { view.findViewById<TextView>(id).let { it.isEnabled && it.text.isNotEmpty() } }
        return view.findViewById(id)
    }

    /**
     * Taps [late], whose matches the stand-in answers only a second and a half later (through a slow way to it), then at
     * once [asked]; lets the late answer come.
     */
    private fun tapLateThen(late: View, asked: View) {
        // Port 0 lets the system pick a free port for the relay.
        val way = ServerSocket(0)
        // Counts down when the first connection reaches the relay, meaning the late request is on
        // its way.
        val reached = CountDownLatch(1)
        // Accepts connections until way.close() makes accept throw, which runCatching swallows,
        // ending the loop. Each connection waits 1500 ms, then is piped both ways to the backend's
        // port.
        thread(isDaemon = true) { runCatching { while (true) way.accept().let { app -> reached.countDown(); thread(isDaemon = true) {
            Thread.sleep(1500)
            Socket("127.0.0.1", URI(backend.baseUrl()).port).use { stand ->
                thread(isDaemon = true) { runCatching { stand.inputStream.copyTo(app.outputStream) } }
                runCatching { app.inputStream.copyTo(stand.outputStream) }
            }
            // Closed once the app-to-backend copy ends, which ends the reply pipe as well.
            app.close()
        } } } }
        // Sends the app's next API calls to the relay instead of the backend.
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:${way.localPort}")
        late.performClick()
        // Up to 10 s for the late request to reach the relay. Only then is the host put back, so
        // the late call does not go straight to the backend.
        reached.await(10, TimeUnit.SECONDS)
        System.setProperty(ApiHostInterceptor.PROPERTY, backend.baseUrl())
        // Goes straight to the backend and is answered well before the held answer.
        asked.performClick()
        val end = System.currentTimeMillis() + 3_000
        // 3 s covers the 1.5 s hold plus the late reply, so the late answer has arrived before the
        // asserts that follow.
        settle { System.currentTimeMillis() > end }
        way.close()
    }

    @Test
    fun leagueProfileShowsInfoStandingsAndUpcomingMatches() {
        main = startSignedIn()
        val view = openLeague()
        settle { view.list(R.id.upcoming_matches_list).childCount > 0 }
        val shown = texts(view)
        // "1.5K" is the follower count shortened: 1520 followers shows as 1.5K.
        listOf("Nile Premier League", "Egypt", "4 teams", "1.5K", "Follow", "News", "Fixtures").forEach { assertTrue(it, it in shown) }
        val table = api("/api/standings?league_id=301").rows()
        // Standings compare position, team name, played (the API spells the key "payed") and
        // points for the first four rows only.
        assertEquals(table.take(4).map { listOf(it.s("overall_league_position"), it.s("team_name"), it.s("overall_league_payed"), it.s("overall_league_PTS")) },
            view.list(R.id.league_standings_list).rowTexts())
        // The first two matches of the next 90 days are compared by home and away name. Each row's
        // first text is dropped before comparing.
        assertEquals(matches("league_id=301", 0, 90).take(2).map { listOf(it.s("match_hometeam_name"), it.s("match_awayteam_name")) },
            view.list(R.id.upcoming_matches_list).rowTexts().map { it.drop(1) })

        main.tap("All")
        val upcoming = main.showing<LeagueMatchesListFragment>()
        // "All" opens the league's matches on the upcoming tab.
        assertTrue(upcoming.requireView().findViewById<RadioButton>(R.id.upcoming_matches_radio).isChecked)
        backToLeague(upcoming.requireView())

        // A standings row opens the profile of the team in it; the back key returns to the league.
        view.list(R.id.league_standings_list).getChildAt(0).performClick()
        assertEquals(table[0].s("team_name"), filled<TeamProfileFragment>(R.id.participated_in_leagues_list).findViewById<View>(R.id.team_name_text).text())
        backToLeague()
    }

    @Test
    fun followingALeagueAndUnfollowingItChangesStateAndCountByOne() {
        main = startSignedIn()
        val view = openLeague()
        // Reads the count from the server on each call, so it shows the change each tap made
        // there.
        val followers = { api("/api/league/all").asJsonObject.getAsJsonArray("leagues").rows().first { it.s("league_id") == "301" }.s("followers") }
        val followed = { ServiceLocator.get().userRepo.getUserFollowingInfoFromCache().leagues.any { it.leagueId == "301" } }

        followButton(view, R.id.follow_league_btn).performClick()
        assertEquals("Unfollow", followButton(view, R.id.follow_league_btn).text.toString())
        // Following adds one on the server (1520 to 1521) and to the cached follows. The screen
        // still shows 1.5K because 1521 shortens the same way.
        assertEquals("1521", followers())
        assertTrue(followed())
        assertEquals("1.5K", view.findViewById<TextView>(R.id.league_followers_count).text.toString())

        followButton(view, R.id.follow_league_btn).performClick()
        assertEquals("Follow", followButton(view, R.id.follow_league_btn).text.toString())
        assertEquals("1520", followers())
        assertFalse(followed())
        assertEquals("1.5K", view.findViewById<TextView>(R.id.league_followers_count).text.toString())
    }

    @Test
    fun aGuestIsToldToSignInToFollow() {
        LocaleManager.saveLanguage(app, Lang.EN)
        // Launched without signing in, so the user is a guest.
        main = launch(MainActivityV2::class.java).get()
        val view = openLeague()
        followButton(view, R.id.follow_league_btn).performClick()
        // For a guest, the tap changes neither the button nor the count; it only shows the sign-in
        // toast.
        assertEquals("Follow", followButton(view, R.id.follow_league_btn).text.toString())
        assertEquals("Sign in to do this", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        assertEquals("1.5K", view.findViewById<TextView>(R.id.league_followers_count).text.toString())
    }

    @Test
    fun fullStandingsShowEveryTeamAndOpenIt() {
        val view = opened<LeagueStandingFragment>("All standings", R.id.league_standings_list)
        // Column names map to API keys: "name" reads team_name, every other one reads
        // overall_league_<name>; e.g. "W" reads overall_league_W.
        assertEquals(api("/api/standings?league_id=301").rows().map { r ->
            listOf("position", "name", "payed", "W", "D", "L", "PTS").map { r.s(if (it == "name") "team_name" else "overall_league_$it") }
        }, view.list(R.id.league_standings_list).rowTexts())

        main.tap("Cairo Stars")
        assertEquals("Cairo Stars", filled<TeamProfileFragment>(R.id.participated_in_leagues_list).findViewById<View>(R.id.team_name_text).text())
        // Back from the team returns to the full standings, whose own back button then returns to
        // the league.
        main.onBackPressed()
        backToLeague(main.showing<LeagueStandingFragment>().requireView())
    }

    @Test
    fun standingsMapperTakesThePlayedColumnFromTheOverallFigures() {
        // Rows of all three leagues are checked, not only the league the screens use.
        val rows = listOf("301", "302", "303").flatMap { api("/api/standings?league_id=$it").rows() }
        // At least one row must have an away played count that differs from the overall one;
        // otherwise a mapper reading the away figure would pass too.
        assertTrue(rows.any { it.s("overall_league_payed") != it.s("away_league_payed") })
        rows.forEach {
            val standing = TeamStandingMapper(TeamMapper()).mapReversed(Gson().fromJson(it, RemoteTeamStanding::class.java))
            assertEquals(it.s("overall_league_payed"), standing.overallLeaguePlayed)
        }
    }

    @Test
    fun leagueFixturesAreGroupedByRoundInDateOrderAndOpenAMatch() {
        val view = opened<LeagueMatchesListFragment>("Fixtures", R.id.matches_list)
        // All team names, used to pick the team labels out of each row's texts.
        val names = api("/api/team/all").asJsonObject.getAsJsonArray("teams").rows().map { it.s("team_name") }.toSet()
        // Matches are sorted by date and grouped by round. groupBy keeps first-seen order, so
        // rounds come out in date order, each as [round, home, away, home, away, ...].
        val byRound = { fromDays: Long, toDays: Long ->
            matches("league_id=301", fromDays, toDays).sortedBy { it.s("match_date") }.groupBy { it.s("match_round") }
                .map { (round, ms) -> listOf(round) + ms.flatMap { listOf(it.s("match_hometeam_name"), it.s("match_awayteam_name")) } }
        }
        // Keeps each row's first text, the round title, plus only the texts that are team names,
        // matching the shape built by byRound.
        val onScreen = { view.list(R.id.matches_list).rowTexts().map { listOf(it[0]) + it.filter { t -> t in names } } }
        // The tab shown first is the past one: the last 92 days up to today.
        assertEquals(byRound(-92, 0), onScreen())

        view.findViewById<RadioButton>(R.id.upcoming_matches_radio).performClick()
        // Waiting for "Round 20" shows the list has switched to the upcoming rounds, not just that
        // it has rows.
        settle { view.list(R.id.matches_list).childCount > 0 && texts(view).contains("Round 20") }
        assertEquals(byRound(0, 92), onScreen())
        // Upcoming asked for again while the past matches are still on their way: the upcoming ones stay.
        tapLateThen(view.findViewById(R.id.past_matches_radio), view.findViewById(R.id.upcoming_matches_radio))
        assertEquals(byRound(0, 92), onScreen())
        // Once the late past answer has arrived, the indicator must not stay on.
        assertFalse(view.findViewById<View>(R.id.loading_indicator).isShown)

        // Finds the first team label in the first row and walks up its parents to the first view
        // with a click listener, which opens the match.
        view.list(R.id.matches_list).getChildAt(0).all().first { it is TextView && it.text.toString() in names }.let { label ->
            generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        main.showing<MatchDetailsTabsHolderFragment>()
        main.onBackPressed()
        backToLeague(main.showing<LeagueMatchesListFragment>().requireView())
    }

    @Test
    fun teamProfileFromMatchDetailsFollowsAndOpensItsLeague() {
        opened<LeagueMatchesListFragment>("Fixtures", R.id.matches_list)
        main.tap("Nile Falcons")
        // The fixture tap opens the match details; tapping the team name there opens its profile.
        main.showing<MatchDetailsTabsHolderFragment>()
        main.tap("Nile Falcons")
        val view = filled<TeamProfileFragment>(R.id.participated_in_leagues_list)
        val shown = texts(view)
        // "Following" and 831: the signed-in account already follows Nile Falcons when the profile
        // opens.
        listOf("Nile Falcons", "831", "Following", "In 1 competitions", "News", "Fixtures", "Team list").forEach { assertTrue(it, it in shown) }

        followButton(view, R.id.follow_team_btn).performClick()
        // Unfollowing lowers the shown count by one (831 to 830) and removes key 3011 from the
        // cached follows.
        assertEquals("Follow", followButton(view, R.id.follow_team_btn).text.toString())
        assertEquals("830", view.findViewById<TextView>(R.id.team_followers_count).text.toString())
        assertFalse(ServiceLocator.get().userRepo.getUserFollowingInfoFromCache().teams.any { it.key == "3011" })
        followButton(view, R.id.follow_team_btn).performClick()
        assertEquals("Following", followButton(view, R.id.follow_team_btn).text.toString())
        assertEquals("831", view.findViewById<TextView>(R.id.team_followers_count).text.toString())

        // The first league the team plays in leads back to the league profile.
        view.list(R.id.participated_in_leagues_list).getChildAt(0).performClick()
        assertEquals("Nile Premier League", filled<LeagueProfileFragment>(R.id.league_standings_list).findViewById<View>(R.id.league_name_text).text())
    }

    @Test
    fun aTeamWhoseInfoDoesNotLoadStillTakesTapsOnNewsAndFollow() {
        main = startSignedIn()
        openLeague()
        // No server answers while the team's info is asked for.
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:1")
        main.tap("Cairo Stars")
        val view = main.showing<TeamProfileFragment>().requireView()
        // The failed load must end with the loading indicator gone before the host is put back.
        settle { !view.findViewById<View>(R.id.base_loading_indicator).isShown }
        System.setProperty(ApiHostInterceptor.PROPERTY, backend.baseUrl())
        assertTrue(view.findViewById<View>(R.id.root_team_profile).isShown)
        main.tap("News")
        // After the News tap, the shown fragment is still the team profile with the same view.
        assertEquals(view, main.showing<TeamProfileFragment>().view)
        followButton(view, R.id.follow_team_btn).performClick()
        assertEquals("Following", followButton(view, R.id.follow_team_btn).text.toString())
        // Following still works and saves key 3012 to the cache, even though the team's info never
        // loaded.
        assertTrue(ServiceLocator.get().userRepo.getUserFollowingInfoFromCache().teams.any { it.key == "3012" })
    }

    @Test
    fun teamListShowsPlayersByPositionWithNumbersAndTheCoach() {
        val view = opened<TeamListFragment>("Team list", R.id.goal_keepers_list, team = "Nile Falcons")
        // The players come grouped under the four position names used below.
        val players = api("/api/team/players/3011").asJsonObject.getAsJsonObject("players")
        // The expected texts are the team name, its coach name and "Coach". Then each group has
        // its title followed by number, name and group for each player. Numbers are padded to two
        // digits, e.g. 7 shows as "07".
        val expected = listOf("Nile Falcons", "Hany Saber", "Coach") + listOf("Goalkeepers", "Defenders", "Midfielders", "Forwards").flatMap { group ->
            listOf(group) + players.getAsJsonArray(group).rows().flatMap { listOf("%02d".format(it.s("player_number").toInt()), it.s("player_name"), group) }
        }
        // Texts before the team name are dropped, so only the list's own content is compared.
        assertEquals(expected, texts(view).dropWhile { it != "Nile Falcons" })
    }

    @Test
    fun teamFixturesShowThePastAndUpcomingMatchesOfTheTeam() {
        val view = opened<TeamMatchesListFragment>("Fixtures", R.id.matches_list, team = "Cairo Stars")
        // Team 3012's matches as (home, away) pairs, in the order the API returns them.
        val pairs = { fromDays: Long, toDays: Long -> matches("team_id=3012", fromDays, toDays).map { it.s("match_hometeam_name") to it.s("match_awayteam_name") } }
        // Each first-team label is paired with the second-team label in the same parent, giving
        // one pair per match row.
        val onScreen = {
            view.list(R.id.matches_list).all().filter { it.id == R.id.first_team_title_text }.map { row ->
                row.text() to (row.parent as View).findViewById<TextView>(R.id.second_team_title_text).text.toString()
            }.toList()
        }
        // The past tab is shown first.
        assertEquals(pairs(-92, 0), onScreen())
        view.findViewById<RadioButton>(R.id.upcoming_matches).performClick()
        settle { onScreen() == pairs(0, 92) }
        // Upcoming asked for again while the past matches are still on their way: the upcoming ones stay.
        tapLateThen(view.findViewById(R.id.past_matches), view.findViewById(R.id.upcoming_matches))
        assertEquals(pairs(0, 92), onScreen())
        assertFalse(view.findViewById<View>(R.id.loading_indicator).isShown)

        // The app goes to the background while the past matches are asked for, and comes back: they are shown.
        view.findViewById<RadioButton>(R.id.past_matches).performClick()
        awayAndBack(main)
        settle { onScreen() == pairs(-92, 0) }

        // The answer comes, and the screen ends before its list has taken it.
        view.findViewById<RadioButton>(R.id.upcoming_matches).performClick()
        val loading = view.findViewById<View>(R.id.loading_indicator)
        var waits = 0
        // Runs one main-thread task at a time, at most 1000 times about 10 ms apart. It stops as
        // soon as the indicator hides, which can leave the list update still queued.
        while (loading.isShown && waits++ < 1000) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).runOneTask() }
        assertFalse(loading.isShown)
        // Pauses, stops and destroys the activity directly, so the screen ends while that update
        // may still be pending.
        reflector(ActivityReflector::class.java, main).run { performPause(); performStop(false, "end"); performDestroy() }
        // Lets any pending tasks run after the destroy; the test passes if none of them throws.
        idleFor(100)
    }

    @Test
    fun leagueNewsListsMatchingArticlesRefreshesAndOpensOneThatReadsMoreInACustomTab() {
        val list = opened<NewsListFragment>("News", R.id.news_list)
        // Page 0, ten English articles that match the league's name: what the news list loads
        // first.
        val articles = api("/api/news/fetchNews?type=article&lang=en&query=Nile%20Premier%20League&page=0&limit=10")
            .asJsonObject.getAsJsonObject("result").getAsJsonArray("data").rows()
        val expected = articles.map { listOf(it.s("title"), it.s("source_name")) }
        // Each row's third text must not be blank; only title and source are compared.
        val onScreen = { list.list(R.id.news_list).rowTexts().onEach { assertTrue(it[2].isNotBlank()) }.map { it.take(2) } }
        assertEquals(expected, onScreen())
        // The end of the list is in view, so the next page is asked for: it has nothing more to add.
        settle { !list.findViewById<View>(R.id.pagination_loading_indicator).isShown }
        // The second page adds nothing, so the list is unchanged.
        assertEquals(expected, onScreen())

        // What a pull-down gesture calls: the list starts again from its first page. A second pull while that page is
        // still on its way drops it, so each article shows once.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(list.findViewById(R.id.pull_to_refresh)) as SwipeRefreshLayout.OnRefreshListener
        pull.onRefresh()
        Thread.sleep(500)
        pull.onRefresh()
        // The second refresh is still loading right after it starts.
        assertTrue(list.findViewById<View>(R.id.loading_indicator).isShown)
        settle { !list.findViewById<View>(R.id.loading_indicator).isShown && onScreen() == expected }
        // Gives the dropped first request time to answer. The list must still show each article
        // once.
        repeat(10) { Thread.sleep(50); idleFor(20) }
        assertEquals(expected, onScreen())

        main.tap(articles[0].s("title"))
        val details = main.showing<NewsDetailsV2Fragment>().requireView()
        // The article's content fills the details text.
        assertEquals(articles[0].s("content"), details.findViewById<View>(R.id.news_details_text).text())
        main.tap("Read more")
        val tab = shadowOf(main).nextStartedActivity
        assertEquals(articles[0].s("crawling_url"), tab.dataString)
        // The started activity opens the article's crawling_url and carries the session extra of a
        // custom tab intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        main.onBackPressed()
        // Back from the details returns to the news list, whose own back button returns to the
        // league.
        backToLeague(main.showing<NewsListFragment>().requireView())
    }
}
