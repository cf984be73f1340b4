/*
 * Exercises the live-scores home screen of MainActivityV2 and its match-details tabs end to end
 * under Robolectric, against an HTTP backend whose JSON the test also reads to build expected
 * values. start signs a user in, or skips the landing screen as a guest, and waits for today's day
 * page. The helpers then walk the views: page finds the current ViewPager2 day fragment by its "f"
 * tag, leagues maps each league title in a section to its row texts, and openMatch and openTab
 * move into the details. The polling tests put Rx computation delays on the main looper so idleFor
 * advances them, and the @After hook resets that. The last test calls MatchesMapper directly on
 * hand-built JSON.
 */
package com.jalbevio.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MatchEvent
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.network.RemoteMatchV2
import com.jalbevio.app.data.sources.livescores.mappers.LineUpMapper
import com.jalbevio.app.data.sources.livescores.mappers.MatchEventsMapper
import com.jalbevio.app.data.sources.livescores.mappers.MatchesMapper
import com.jalbevio.app.data.sources.livescores.mappers.PlayerInfoMapper
import com.jalbevio.app.data.sources.livescores.mappers.StatisticsMapper
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.leagueProfile.LeagueProfileFragment
import com.jalbevio.app.ui.leagueStandings.LeagueStandingFragment
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.matchDetailsMain.MatchDetailsTabsHolderFragment
import com.jalbevio.app.ui.teamProfile.TeamProfileFragment
import com.jalbevio.app.utils.LocaleManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/** Live scores by day and match details (jobs 13-18), from the app's start against the backend stand-in. */
class LiveScoresTest : AppTest() {

    /**
     * Read once for each test instance from the system clock; day tabs, the calendar and the
     * backend lookups are all taken relative to it.
     */
    private val today: LocalDate = LocalDate.now()

    /**
     * Undoes pollOnLooperClock and any other Rx hook, so later tests get the default schedulers.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** The polls' Rx delays run on the main looper's clock, so idleFor stands in for waiting. */
    private fun pollOnLooperClock() =
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }

    /** Starts the app from its launcher with [email] signed in, or as a guest who skips the landing. */
    private fun start(email: String? = "demo@example.com"): MainActivityV2 {
        // Saved before signing in and launching, so every label the assertions read is English.
        LocaleManager.saveLanguage(app, Lang.EN)
        email?.let { signIn(it) }
        // A signed-in user starts straight into MainActivityV2; a guest starts at the landing
        // screen and taps skip, and next returns the activity that click started.
        val main = if (email != null) {
            startApp(MainActivityV2::class.java)
        } else {
            val landing = startApp(LandingActivity::class.java)
            landing.findViewById<View>(R.id.skip_btn)!!.performClick()
            next(landing, MainActivityV2::class.java)
        }
        // Ready once the live-scores fragment is shown and the all-leagues section of the current
        // day page has at least one child.
        waitUntil { shown(main) is LiveScoresFragment && children(page(main).findViewById(R.id.all_other_leagues_list)).isNotEmpty() }
        return main
    }

    private fun shown(main: MainActivityV2) = main.supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container)

    /**
     * Lists direct children only; nested match rows are reached by calling it again on their inner
     * containers.
     */
    private fun children(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }

    /**
     * Line breaks inside a text become spaces, so a two-line cell compares as one string.
     */
    private fun row(view: View) = texts(view).map { it.replace("\n", " ") }

    private fun pager(main: MainActivityV2) = shown(main)!!.requireView().findViewById<ViewPager2>(R.id.days_view_pager)

    /** The day page on screen. */
    private fun page(main: MainActivityV2): View =
        shown(main)!!.childFragmentManager.findFragmentByTag("f${pager(main).currentItem}")!!.requireView()

    /** Each league a section shows, with the texts of its match rows. */
    private fun leagues(page: View, section: Int): Map<String, List<List<String>>> {
        // A hidden section counts as empty, so a live-only view that hides a section compares
        // equal to an empty map.
        val list = page.findViewById<RecyclerView>(section)
        if (list.visibility != View.VISIBLE) return emptyMap()
        // Keyed by league title with associate, so if two leagues shared a title only the last
        // would be kept.
        return children(list).associate { league ->
            league.findViewById<TextView>(R.id.league_title_text).text.toString() to
                children(league.findViewById(R.id.matches_list)).map { row(it) }
        }
    }

    /**
     * Tabs are the children of days_container in order; the week runs from today-3 to today+3, so
     * index 3 is today.
     */
    private fun dayTab(main: MainActivityV2, index: Int) = main.findViewById<LinearLayout>(R.id.days_container).getChildAt(index)

    /**
     * The 500 ms idle covers the tab's delayed pager move; the wait then needs the pager on that
     * index and the new page showing league rows.
     */
    private fun openDay(main: MainActivityV2, index: Int) {
        dayTab(main, index).performClick()
        idleFor(500) // the tab moves the pager after a short delay, then scrolls
        waitUntil { pager(main).currentItem == index && children(page(main).findViewById(R.id.all_other_leagues_list)).isNotEmpty() }
    }

    /** Taps the match row of the day page that shows [team] and returns the details screen. */
    private fun openMatch(main: MainActivityV2, team: String, section: Int = R.id.all_other_leagues_list): MatchDetailsTabsHolderFragment {
        // Searches every league's match rows in the section for the first whose texts contain the
        // team, then taps it; first throws if no row there shows the team.
        children(page(main).findViewById(section))
            .flatMap { children(it.findViewById(R.id.matches_list)) }.first { team in row(it) }.performClick()
        waitUntil { shown(main) is MatchDetailsTabsHolderFragment }
        return shown(main) as MatchDetailsTabsHolderFragment
    }

    /** Taps a match details tab and returns that tab's page once it is shown. */
    private fun openTab(details: MatchDetailsTabsHolderFragment, tab: Int, position: Int): View {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which the lookup
        // relies on; position is the tab's page index.
        details.requireView().findViewById<View>(tab).performClick()
        idleFor(500)
        return details.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Fetches a backend path over HTTP and parses the body, so expected values come from the same
     * data the app reads.
     */
    private fun standIn(path: String) = JsonParser.parseString(URL(backend.baseUrl() + path).readText())

    /** The stand-in's match of a day that [homeTeam] plays at home. */
    private fun standInMatch(day: LocalDate, homeTeam: String): JsonObject =
        standIn("/api/events?from=$day&to=$day").asJsonArray.flatMap { it.asJsonObject.getAsJsonArray("matches") }
            .map { it.asJsonObject }.first { it["match_hometeam_name"].asString == homeTeam }

    /**
     * Matches a live clock cell: a minute with optional added time and an apostrophe, such as
     * 45+2', or HT for half time.
     */
    private val minuteOrHalfTime = Regex("^(\\d+(\\+\\d+)?'|HT)$")

    @Test
    fun todaysPageShowsFollowedLeaguesThenFollowedTeamsMatchesThenTheOtherLeagues() {
        val main = start()
        // The seven tabs show the day of month for today-3 to today+3.
        assertEquals((-3L..3L).map { today.plusDays(it).dayOfMonth.toString() },
            (0..6).map { text(dayTab(main, it), R.id.day_in_month_text) })
        val page = page(main)
        // The follow banner is hidden because the signed-in user follows something.
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty_follow_layout_id).visibility)
        // The demo user follows league 303 and team 3011 (Nile Falcons, league 301).
        val followedLeagues = leagues(page, R.id.my_followed_leagues_matches_list)
        // The followed-leagues section holds only the followed league, with two matches.
        assertEquals(listOf("Albion First Division"), followedLeagues.keys.toList())
        assertEquals(2, followedLeagues.getValue("Albion First Division").size)
        val followedTeams = leagues(page, R.id.my_followed_matches_list)
        assertEquals(listOf("Nile Premier League"), followedTeams.keys.toList())
        // The followed-teams section holds just that team's single match, grouped under its
        // league.
        assertTrue(followedTeams.getValue("Nile Premier League").single().contains("Nile Falcons"))
        val others = leagues(page, R.id.all_other_leagues_list)
        assertEquals(listOf("Nile Premier League", "Desert Pro League"), others.keys.toList())
        // A followed team's match also stays in the all-leagues section, and each of the two
        // leagues there shows two matches.
        assertTrue(others.getValue("Nile Premier League").containsAll(followedTeams.getValue("Nile Premier League")))
        assertEquals(listOf(2, 2), others.values.map { it.size })
        val order = texts(page)
        // The section headings must appear in this order in the page's sequence of texts.
        assertTrue(order.indexOf("My leagues") < order.indexOf("My matches") && order.indexOf("My matches") < order.indexOf("All leagues"))
        // A league's header opens its profile.
        children(page.findViewById(R.id.all_other_leagues_list))[1].performClick()
        waitUntil { shown(main) is LeagueProfileFragment }
        // The second header belongs to league 302, which is passed to the profile as a String
        // argument.
        assertEquals("302", shown(main)!!.requireArguments().getString("LEAGUE_ID_KEY"))
    }

    @Test
    fun theLiveFilterKeepsTodaysLiveMatchesOnly() {
        val main = start()
        val page = page(main)
        val sections = listOf(R.id.my_followed_leagues_matches_list, R.id.my_followed_matches_list, R.id.all_other_leagues_list)
        // A snapshot of all three sections, and the live-only view expected from it: rows whose
        // first cell is a minute or HT, with leagues left empty removed.
        val all = sections.map { leagues(page, it) }
        val live = all.map { section ->
            section.mapValues { (_, rows) -> rows.filter { minuteOrHalfTime.matches(it[0]) } }.filterValues { it.isNotEmpty() }
        }
        // Guards the test itself: some, but not all, of today's matches must be live, or the
        // filter would show no change.
        assertTrue(live.flatMap { it.values }.flatten().size in 1 until all.flatMap { it.values }.flatten().size)
        val toggle = main.findViewById<ImageView>(R.id.toggle_live_matches_filter_btn)
        toggle.performClick()
        // Each tap flips between live-only and all matches; each wait compares every section with
        // the maps computed above.
        waitUntil { sections.map { leagues(page, it) } == live }
        toggle.performClick()
        waitUntil { sections.map { leagues(page, it) } == all }
        // Only today's page can filter; another day turns live-only off on today's page too.
        assertTrue(toggle.isEnabled)
        toggle.performClick()
        waitUntil { sections.map { leagues(page, it) } == live }
        // Opening tomorrow's tab disables the toggle; back on today all matches show again,
        // although live-only was on before.
        openDay(main, 4)
        assertFalse(toggle.isEnabled)
        openDay(main, 3)
        waitUntil { sections.map { leagues(page(main), it) } == all }
        // Turning the filter on again works from that reset state.
        toggle.performClick()
        waitUntil { sections.map { leagues(page(main), it) } == live }
    }

    @Test
    fun otherDaysDropCanceledAndPostponedMatchesAndTheCalendarRecentresTheWeek() {
        val main = start()
        openDay(main, 1) // today-2: one of league 303's matches is canceled
        assertEquals(1, leagues(page(main), R.id.my_followed_leagues_matches_list).getValue("Albion First Division").size)
        openDay(main, 5) // today+2: one of league 301's matches is postponed
        // On today+2 the postponed match is gone, leaving one match for the first league and two
        // for the second.
        assertEquals(mapOf("Nile Premier League" to 1, "Desert Pro League" to 2),
            leagues(page(main), R.id.all_other_leagues_list).mapValues { it.value.size })

        main.findViewById<View>(R.id.open_calendar_btn).performClick()
        val picked = today.plusDays(10)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, hence monthValue - 1; the positive button
            // applies the date.
            updateDate(picked.year, picked.monthValue - 1, picked.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The week is rebuilt around the picked date: today+10 lands in tab 3, with today+7 to
        // today+13 around it.
        val week = (-3L..3L).map { picked.plusDays(it).dayOfMonth.toString() }
        waitUntil { (0..6).map { text(dayTab(main, it), R.id.day_in_month_text) } == week }
        idleFor(500)
        // The page for that day is expected to show the empty-day text and no leagues.
        waitUntil { pager(main).currentItem == 3 && "No matches on this day" in texts(page(main)) }
        assertTrue(leagues(page(main), R.id.all_other_leagues_list).isEmpty())
    }

    @Test
    fun withoutFollowingsTheBannerLeadsAGuestToSignInAndAUserToFollow() {
        val guest = start(email = null)
        // For a guest the banner opens the landing screen and the main screen finishes.
        page(guest).findViewById<View>(R.id.empty_follow_layout_id).apply { assertTrue(isShown) }.performClick()
        next(guest, LandingActivity::class.java)
        assertTrue(guest.isFinishing)

        // A newly registered user follows nothing, so the banner shows; for this user it opens
        // FollowActivity instead.
        ServiceLocator.get().userRepo.register(User(email = "fan@example.com", password = "password123", firstName = "New", lastName = "Fan")).blockingAwait()
        val user = start(email = "fan@example.com")
        page(user).findViewById<View>(R.id.empty_follow_layout_id).apply { assertTrue(isShown) }.performClick()
        assertEquals(FollowActivity::class.java.name, shadowOf(user).nextStartedActivity.component?.className)
        assertTrue(user.isFinishing)
    }

    @Test
    fun todaysPageRefreshesEveryTwentySeconds() {
        // Set before start, so the page's poll timer is created on the looper-backed scheduler.
        pollOnLooperClock()
        val main = start()
        val page = page(main)
        // Meanwhile the user follows league 301, as its profile does.
        val userRepo = ServiceLocator.get().userRepo
        // Follows league 301 on the server and stores the refreshed following info locally,
        // without touching the UI, so only the next poll can show the change.
        ServiceLocator.get().leaguesRepo.addLeagueToMyFollowing("301").blockingAwait()
        userRepo.saveUserFollowingInfo(userRepo.loadUserFollowingInfoFromRemote().blockingGet())
        // After 19 s the poll has not run and the old grouping remains; one more second reaches
        // the 20 s poll.
        idleFor(19_000)
        assertEquals(listOf("Albion First Division"), leagues(page, R.id.my_followed_leagues_matches_list).keys.toList())
        idleFor(1_000)
        waitUntil { leagues(page, R.id.my_followed_leagues_matches_list).keys == setOf("Nile Premier League", "Albion First Division") }
        // League 301 has moved from the all-leagues section into followed leagues.
        assertEquals(listOf("Desert Pro League"), leagues(page, R.id.all_other_leagues_list).keys.toList())
    }

    @Test
    fun aLiveMatchShowsItsHeaderRefreshesEveryTenSecondsAndOpensItsTeams() {
        pollOnLooperClock()
        val main = start()
        // The listed row of this match, read before opening it.
        val listed = leagues(page(main), R.id.all_other_leagues_list).getValue("Nile Premier League").first { "Aswan Lions" in it }
        val holder = openMatch(main, "Aswan Lions")
        val details = holder.requireView()
        // text returns the raw string, so the newline between league name and round stays in the
        // expected value.
        assertEquals("Nile Premier League \n Round 13", text(details, R.id.league_name))
        assertEquals(listOf("Aswan Lions", "Delta United"), listOf(text(details, R.id.home_team_name), text(details, R.id.away_team_name)))
        // The row reads: minute, home team, home score, away team, away score.
        assertEquals(listOf(listed[0], listed[2], listed[4]),
            listOf(text(details, R.id.match_time_minutes), text(details, R.id.home_team_score), text(details, R.id.away_team_score)))
        assertTrue(minuteOrHalfTime.matches(listed[0]))
        // The details pager stays on tab 1 for the rest of the test, so the header updates below
        // are checked while another tab is shown.
        openTab(holder, R.id.match_lineup_tab, 1)
        assertEquals(1, details.findViewById<ViewPager2>(R.id.match_details_tabs_pager).currentItem)
        // The app goes to the background and comes back: the header follows the match again.
        awayAndBack(main)
        // Half time (the minutes after midnight, when today's kick-offs start at 00:00) lasts fifteen minutes.
        backend.advanceClock(Duration.ofMinutes(if (listed[0] == "HT") 16 else 2))
        // From HT, 16 backend minutes pass the fifteen-minute break; from a running minute, 2 are
        // enough. Each check idles a second so the next poll can run.
        waitUntil { idleFor(1_000); text(details, R.id.match_time_minutes) != listed[0] }
        val back = text(details, R.id.match_time_minutes)
        // The match goes on: the header follows it at the poll ten seconds after the last one.
        backend.advanceClock(Duration.ofMinutes(20))
        // 20 backend minutes later, idling 10 s reaches the next poll.
        idleFor(10_000)
        waitUntil { text(details, R.id.match_time_minutes) != back }
        val later = text(details, R.id.match_time_minutes)
        backend.advanceClock(Duration.ofMinutes(20))
        // At 9 s the header has not polled yet; the tenth second brings the change, which fixes
        // the interval at ten seconds.
        idleFor(9_000)
        assertEquals(later, text(details, R.id.match_time_minutes))
        idleFor(1_000)
        waitUntil { text(details, R.id.match_time_minutes) != later }
        details.findViewById<View>(R.id.away_team_name).performClick()
        waitUntil { shown(main) is TeamProfileFragment }
        // The away team's name opens that team's profile, id 3013.
        assertEquals("3013", shown(main)!!.requireArguments().getString("TEAM_KEY"))
    }

    @Test
    fun anUpcomingMatchCountsDownToKickOffAndKeepsLineUpAndStatisticsShut() {
        val main = start()
        val details = openMatch(main, "Riverside Rovers", R.id.my_followed_leagues_matches_list).requireView()
        // One second lets the countdown tick into its hh:mm:ss form.
        idleFor(1000)
        assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d").matches(text(details, R.id.pre_match_countdown_text)))
        assertFalse(details.findViewById<View>(R.id.home_team_score).isShown)
        val pager = details.findViewById<ViewPager2>(R.id.match_details_tabs_pager)
        // Before kick-off the line-up and statistics tabs leave the pager on page 0, while related
        // matches moves it to page 3.
        for (tab in listOf(R.id.match_lineup_tab, R.id.match_statistics_tab)) {
            details.findViewById<View>(tab).performClick()
            idleFor(500)
            assertEquals(0, pager.currentItem)
        }
        details.findViewById<View>(R.id.related_matches_tab).performClick()
        idleFor(500)
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun theDetailsTabShowsTheTimelineOfficialsAndBothTeamsStandings() {
        val main = start()
        openDay(main, 2) // yesterday
        val holder = openMatch(main, "Cairo Stars")
        val header = holder.requireView()
        // The header of the finished match shows 3, 0 and FT in the minute slot.
        assertEquals(listOf("3", "0", "FT"), listOf(R.id.home_team_score, R.id.away_team_score, R.id.match_time_minutes).map { text(header, it) })
        // Page 0 is the details tab, created as the pager's first page.
        val tab = holder.childFragmentManager.findFragmentByTag("f0")!!.requireView()
        // The timeline in order, with its start and half separators; blank texts from unused cells
        // are filtered out.
        assertEquals(listOf("Match started", "Liam Walker", "1-0", "15'", "Ahmed Farouk", "17'", "First half   1 - 0",
            "Liam Walker", "2-0", "50'", "Tarek Haddad", "Khaled Hamdi", "69'", "Youssef Hughes", "Ali Haddad", "71'",
            "Mahmoud Aziz", "Youssef Rashid", "74'", "Adam Price", "Omar Shaw", "77'", "Youssef Hughes", "3-0", "82'",
            "Second half   3 - 0"), texts(tab.findViewById(R.id.match_events_list)).filter { it.isNotBlank() })
        // Goals and cards stand on their team's side: Cairo Stars at home, Delta United away.
        val rows = children(tab.findViewById(R.id.match_events_list))
        // Row 1 is the first goal, shown on the home side.
        assertEquals("Liam Walker", text(rows[1], R.id.goal_event_home_player_name))
        assertTrue(rows[2].findViewById<View>(R.id.away_player_name).isShown)
        assertEquals(listOf("Peter Lowe", "Stars Stadium"), listOf(text(tab, R.id.referee_name), text(tab, R.id.stadium_name)))
        // The kick-off time field is hidden for a finished match.
        assertFalse(tab.findViewById<View>(R.id.start_at_value).isShown)
        waitUntil { tab.findViewById<View>(R.id.first_team_row).isShown }
        // The expected standings rows for the two teams, in the backend's table order: position,
        // name, played and points, read by the backend's own key names.
        val table = standIn("/api/standings?league_id=301").asJsonArray.map { it.asJsonObject }
            .filter { it["team_name"].asString in setOf("Cairo Stars", "Delta United") }
            .map { t -> listOf("overall_league_position", "team_name", "overall_league_payed", "overall_league_PTS").map { t[it].asString } }
        assertEquals(table, listOf(R.id.first_team_row, R.id.second_team_row).map { texts(tab.findViewById(it)) })
        tab.findViewById<View>(R.id.nav_to_standings_details_btn).performClick()
        waitUntil { shown(main) is LeagueStandingFragment }
        // Back returns to the match, still showing its data.
        main.onBackPressed()
        // Waits until the restored details fragment shows the same score and FT again.
        waitUntil { (shown(main) as? MatchDetailsTabsHolderFragment)?.view?.let { v ->
            listOf(R.id.home_team_score, R.id.away_team_score, R.id.match_time_minutes).map { text(v, it) } } == listOf("3", "0", "FT") }
    }

    @Test
    fun theLineUpTabDrawsEachTeamsSystemOnThePitch() {
        val main = start()
        openDay(main, 2)
        val tab = openTab(openMatch(main, "Cairo Stars"), R.id.match_lineup_tab, 1)
        // Delta United (4-2-3-1) plays down from the top, Cairo Stars (4-4-2) up from the bottom;
        // only Delta United misses a player.
        val players = children(tab.findViewById(R.id.play_ground_root)).filter { it.findViewById<View>(R.id.player_name) != null }
        // Players are grouped by their top offset, so each group is one line across the pitch,
        // sorted from top to bottom.
        val lines = players.groupBy { it.top }.toSortedMap().values
        // From the top: the away keeper, then 4, 2, 3 and 1 for the away system; then the home
        // system from the front, 2, 4 and 4, and the home keeper, which makes 11 players a side.
        assertEquals(listOf(1, 4, 2, 3, 1, 2, 4, 4, 1), lines.map { it.size })
        assertEquals(listOf("1", "Ziad Foster"), row(lines.first().single()))
        assertEquals(listOf("1", "Hassan Aziz"), row(lines.last().single()))
        // The expected names come from the backend's JSON for yesterday's match with this home
        // team.
        val match = standInMatch(today.minusDays(1), "Cairo Stars")["lineup"].asJsonObject
        fun names(side: String, part: String) = match[side].asJsonObject[part].asJsonArray.map { it.asJsonObject["lineup_player"].asString }
        assertEquals((names("home", "starting_lineups") + names("away", "starting_lineups")).toSet(),
            players.map { text(it, R.id.player_name) }.toSet())
        // Each switch selects one side; away comes first, then home, after which the section title
        // names the home team.
        for ((switch, side) in listOf(R.id.team_switch_away to "away", R.id.team_switch_home to "home")) {
            tab.findViewById<View>(switch).performClick()
            idleFor(100)
            assertEquals(names(side, "coach").single(), text(tab, R.id.coach_name))
            assertEquals(names(side, "substitutes"), children(tab.findViewById(R.id.substitutes_list)).map { text(it, R.id.player_name_text) })
            val missing = children(tab.findViewById(R.id.injuries_and_suspensions_list)).map { text(it, R.id.player_name_text) }
            assertEquals(names(side, "missing_players"), missing)
            // The missing-players heading shows only when that side's list has names.
            assertEquals(missing.isNotEmpty(), tab.findViewById<View>(R.id.injuries_and_suspensions_section_title).isShown)
        }
        assertEquals("Cairo Stars", text(tab, R.id.team_section_title))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun theStatisticsTabShowsEachStatisticWithBothTeamsValues() {
        // Runs on the 360x1200 dp screen set by @Config; it reads the tab's direct children, each
        // expected to hold one statistic row.
        val main = start()
        openDay(main, 2)
        val tab = openTab(openMatch(main, "Cairo Stars"), R.id.match_statistics_tab, 2)
        // Each expected row is the home value, the statistic name and the away value, matching a
        // row's texts from left to right.
        val expected = standInMatch(today.minusDays(1), "Cairo Stars")["statistics"].asJsonArray
            .map { it.asJsonObject }.map { s -> listOf("home", "type", "away").map { s[it].asString } }
        assertEquals(8, expected.size)
        // Children without text are skipped.
        assertEquals(expected, children(tab as ViewGroup).map { texts(it) }.filter { it.isNotEmpty() })
    }

    @Test
    fun theRelatedTabShowsHeadToHeadAndEachTeamsLastGamesWithTheirMarks() {
        val main = start()
        openDay(main, 2)
        val details = openMatch(main, "Aswan Lions")
        details.requireView().findViewById<View>(R.id.related_matches_tab).performClick()
        // The app goes to the background while the tab's matches are asked for, and comes back.
        while (details.childFragmentManager.findFragmentByTag("f3")?.view == null) shadowOf(Looper.getMainLooper()).runOneTask()
        // The loop above stops as soon as the related page has a view, so the activity leaves here
        // while that page's matches are still being requested.
        awayAndBack(main)
        val tab = details.childFragmentManager.findFragmentByTag("f3")!!.requireView()
        waitUntil { children(tab.findViewById(R.id.h2h_grouped_matches_list)).isNotEmpty() }
        fun matches(list: Int) = children(tab.findViewById(list)).flatMap { children(it.findViewById(R.id.matches_list)) }.map { row(it) }
        // A row reads: date, home team, home score, away team, away score.
        val meetings = matches(R.id.h2h_grouped_matches_list)
        // Head-to-head lists one to five meetings, each between these two teams in either order.
        assertTrue(meetings.size in 1..5 && meetings.all { setOf(it[1], it[3]) == setOf("Aswan Lions", "Nile Falcons") })
        tab.findViewById<View>(R.id.past_matches_radio).performClick()
        idleFor(100)
        // Choosing past matches hides the head-to-head list.
        assertFalse(tab.findViewById<View>(R.id.h2h_grouped_matches_list).isShown)
        val marks = mutableSetOf<String>()
        for ((team, games, summary) in listOf(
            Triple("Aswan Lions", R.id.home_last_games_grouped_matches_list, R.id.home_last_four_matches_summary_list),
            Triple("Nile Falcons", R.id.away_last_games_grouped_matches_list, R.id.away_last_four_matches_summary_list))) {
            val last = matches(games)
            assertEquals(4, last.size)
            // Each mark compares the team's own score with the other side's in that row; for
            // example, winning 2-1 at home gives W and 1-1 away gives D.
            val expected = last.map { val (own, other) = if (it[1] == team) it[2] to it[4] else it[4] to it[2]
                when { own == other -> "D"; own.toInt() > other.toInt() -> "W"; else -> "L" } }
            assertEquals(expected, texts(tab.findViewById(summary)))
            marks += expected
        }
        // Together, the two teams' last games produce all three marks.
        assertEquals(setOf("W", "D", "L"), marks)
        assertEquals(listOf("Aswan Lions", "Last 4 games"), listOf(text(tab, R.id.home_team_name), text(tab, R.id.home_last_four_matches_summary_title)))
    }

    @Test
    fun theMapperReadsStatusMinuteAndEventsOfAMatch() {
        // The mapper is built with its real sub-mappers; no network is involved.
        val mapper = MatchesMapper(LineUpMapper(PlayerInfoMapper()), MatchEventsMapper(), StatisticsMapper())
        // Builds one RemoteMatchV2 from fixed fields and maps it; only the status, the live flag
        // and the progress events vary.
        fun match(status: String, live: String, vararg events: String) = mapper.mapReversed(Gson().fromJson("""{"match_id":"1",
            "country_id":"1","country_name":"C","league_id":"9","league_name":"L","match_date":"2024-01-01","match_time":"18:00",
            "match_hometeam_id":"1","match_hometeam_name":"Home","match_hometeam_score":"1","match_hometeam_halftime_score":"1",
            "match_awayteam_id":"2","match_awayteam_name":"Away","match_awayteam_score":"0","match_awayteam_halftime_score":"0",
            "match_status":"$status","match_live":"$live","match_progress":[${events.joinToString(",")}]}""", RemoteMatchV2::class.java))
        // Every text field starts empty and the given pairs override them; each event is set on
        // the home side.
        fun event(type: String, time: String, vararg fields: Pair<String, String>) = Gson().toJson(
            listOf("home_scorer", "away_scorer", "home_fault", "away_fault", "score", "info", "substitution").associateWith { "" } +
                mapOf("type" to type, "time" to time, "home" to true) + fields)
        val goal = event("goal", "12", "home_scorer" to "Sami", "score" to "1 - 0")
        val card = event("card", "45+1", "away_fault" to "Omar", "away_fault_ar" to "", "card" to "red card")
        val sub = event("substitutions", "46", "substitution" to "In | Out", "substitution_ar" to "Ain | Aout")

        // Live at 45+2, with a goal at 12, a card at 45+1 and a substitution at 46.
        val live = match("45+2", "1", goal, card, sub)
        assertTrue(live.isMatchLive() && !live.isUpComing() && !live.isFinished())
        // An added minute counts as the 45th: the first-half row comes before the 46th minute.
        assertEquals(listOf(MatchEvent.TimeSeparationMatchEvent.MatchStarted,
            MatchEvent.GoalMatchEvent(null, null, "Sami", "Sami", "12", "1-0"),
            MatchEvent.CardMatchEvent("Omar", "Omar", null, null, "45+1", MatchEvent.CardMatchEvent.Card.RED, null),
            MatchEvent.TimeSeparationMatchEvent.FirstHalf("1 - 0"),
            MatchEvent.SubstitutionMatchEvent("In | Out", "Ain | Aout", "46", true)), live.matchEvents)

        // A finished match ends its timeline with a second-half separator that carries the score.
        val over = match("Finished", "1", goal)
        assertTrue(over.isFinished() && !over.isMatchLive())
        assertEquals(MatchEvent.TimeSeparationMatchEvent.SecondHalf("1 - 0"), over.matchEvents.last())
        // A time the feed leaves empty or gives as "5+1" maps too, with no first-half row.
        val halfTime = match("Half Time", "1", event("goal", "", "score" to "1 - 0"), event("card", "5+1", "card" to "yellow card"))
        // Half Time counts as live.
        assertTrue(halfTime.isHalfTime() && halfTime.isMatchLive())
        // drop(1) skips MatchStarted; the times are kept exactly as given.
        assertEquals(listOf("", "5+1"), halfTime.matchEvents.drop(1).map { it.eventTime })
        // An empty status with live flag 0 is upcoming, and its timeline holds only MatchStarted.
        val upcoming = match("", "0")
        assertTrue(upcoming.isUpComing() && !upcoming.isMatchLive())
        assertEquals(listOf(MatchEvent.TimeSeparationMatchEvent.MatchStarted), upcoming.matchEvents)
    }
}
