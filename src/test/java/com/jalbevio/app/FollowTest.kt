/*
 * Drives the screens where a signed-in user picks teams and then leagues to follow, and checks
 * what ends up in the user cache, on the server and in the live scores. Each screen test registers
 * and signs in a new account and opens FollowActivity. It then searches a list, taps the one item
 * left and reads the "Following (n)" title after each tap. The last test drives the two presenters
 * directly against Screen, which records their view calls, to check search, toggling and the rule
 * that at least one item must be chosen.
 */
package com.jalbevio.app

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesContract
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesFragment
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesPresenter
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsContract
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsFragment
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsPresenter
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.liveScores.leaguesPerDay.LeaguesPerDayFragment
import com.jalbevio.app.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

class FollowTest : AppTest() {

    /**
     * A getter rather than a stored value, so every use asks ServiceLocator.get() for the
     * repository at that moment instead of keeping the one that existed when the test object was
     * built.
     */
    private val repo get() = ServiceLocator.get().userRepo

    /** A new account signed in as the sign-in screens leave it, then the screen they open. */
    private fun followAfterSignIn(): FollowActivity {
        // English is saved before anything is shown, so titles read "Following (n)" and match the
        // English names that name() compares against.
        LocaleManager.saveLanguage(app, Lang.EN)
        // blockingAwait holds the test until the account exists on the server, so signIn can use
        // it straight away.
        repo.register(User(email = "fan@example.com", password = "password123", firstName = "Fan", lastName = "One")).blockingAwait()
        signIn("fan@example.com")
        return launch(FollowActivity::class.java).get()
    }

    /**
     * Looks the list up again on each call. The fragment's view is read through requireView, which
     * throws if the fragment has no view.
     */
    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    /** Waits until the list holds [count] items, then taps the one at [position]. */
    private fun Fragment.tap(listId: Int, count: Int, position: Int) {
        val list = list(listId)
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out. The
        // wait for the item count, plus the idle after it, lets the row exist before the !! below.
        waitUntil { list.adapter!!.itemCount == count }
        idleFor(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleFor(100)
    }

    /**
     * Gives the English name of a team or league. Anything else, including the null that
     * singleOrNull returns, gives "", which contains no non-empty query, so a wait on it keeps
     * waiting.
     */
    private fun Any?.name() = when (this) {
        is TeamV2 -> localizedName(Lang.EN)
        is LeagueV2 -> localizedLeagueName(Lang.EN)
        else -> ""
    }

    /** Searches [query] and taps the only item found. */
    private fun Fragment.pick(listId: Int, query: String) {
        type(R.id.search_input, query)
        // singleOrNull is null unless the filtered list holds exactly one item. The wait therefore
        // ends only when the search has narrowed the list to one item whose name contains the
        // query, ignoring case (e.g. "stars" matches "Cairo Stars").
        waitUntil { (list(listId).adapter as ListAdapter<*, *>).currentList.singleOrNull().name().contains(query, true) }
        tap(listId, 1, 0)
    }

    /**
     * Reads the follows back from the server and blocks until they arrive, so the asserts compare
     * the server's copy with the cached one.
     */
    private fun followedOnServer() = repo.loadUserFollowingInfoFromRemote().blockingGet()

    private fun leaguesPerDay(main: AppCompatActivity): LeaguesPerDayFragment {
        val scores = main.shown(R.id.main_v2_fragments_container) as LiveScoresFragment
        // Only a resumed LeaguesPerDayFragment counts; other instances among the child fragments
        // are skipped until one is resumed.
        waitUntil { scores.childFragmentManager.fragments.any { it is LeaguesPerDayFragment && it.isResumed } }
        return scores.childFragmentManager.fragments.first { it is LeaguesPerDayFragment && it.isResumed } as LeaguesPerDayFragment
    }

    @Test
    fun pickTeamsThenLeaguesOpen() {
        val follow = followAfterSignIn()
        val teams = follow.shown(R.id.follow_fragments_container) as FollowTeamsFragment
        // The full, unfiltered list holds 12 teams; the search tests below start from it.
        waitUntil { teams.list(R.id.teams_list).adapter!!.itemCount == 12 }
        assertEquals("Following (0)", teams.text(R.id.following_count_title))
        teams.click(R.id.btn_done)
        // Done with nothing selected only shows this toast and keeps the teams screen.
        assertEquals(app.getString(R.string.select_one_team_at_least), toast())

        teams.pick(R.id.teams_list, "stars")
        assertEquals("Following (1)", teams.text(R.id.following_count_title))
        // The filtered list still holds only the picked team. Tapping it again unselects it (count
        // 0), and the next tap selects it back (count 1).
        teams.tap(R.id.teams_list, 1, 0)
        assertEquals("Following (0)", teams.text(R.id.following_count_title))
        teams.tap(R.id.teams_list, 1, 0)
        // The search ignores case, so "NILE F" finds Nile Falcons, the second selection.
        teams.pick(R.id.teams_list, "NILE F")
        teams.type(R.id.search_input, "")
        // Clearing the search brings all 12 back, and both selections survive the filter changes
        // (count 2).
        waitUntil { teams.list(R.id.teams_list).adapter!!.itemCount == 12 }
        assertEquals("Following (2)", teams.text(R.id.following_count_title))
        // Removing the Cairo Stars chip unselects it.
        teams.tap(R.id.selected_teams_list, 2, 0)
        assertEquals("Following (1)", teams.text(R.id.following_count_title))

        teams.click(R.id.btn_done)
        waitUntil { follow.shown(R.id.follow_fragments_container) is FollowLeaguesFragment }
        assertEquals(app.getString(R.string.one_step_away), toast())
        // Done saves the selection both in the cache and on the server before the leagues screen
        // is used, so both already hold just 3011.
        assertEquals(listOf("3011"), repo.getUserFollowingInfoFromCache().teams.map { it.key })
        assertEquals(listOf("3011"), followedOnServer().teams.map { it.key })
    }

    @Test
    fun pickLeaguesOpensTheLiveScoresWithTheFollowedSections() {
        val follow = followAfterSignIn()
        val teams = follow.shown(R.id.follow_fragments_container) as FollowTeamsFragment
        teams.pick(R.id.teams_list, "Nile Falcons")
        teams.click(R.id.btn_done)
        waitUntil { follow.shown(R.id.follow_fragments_container) is FollowLeaguesFragment }
        val leagues = follow.shown(R.id.follow_fragments_container)
        // Three leagues exist; "albion" narrows them to league 303.
        waitUntil { leagues.list(R.id.leagues_list).adapter!!.itemCount == 3 }
        leagues.click(R.id.btn_done)
        assertEquals(app.getString(R.string.select_one_league_at_least), toast())
        leagues.pick(R.id.leagues_list, "albion")
        assertEquals("Following (1)", leagues.text(R.id.following_count_title))

        leagues.click(R.id.btn_done)
        // The wait ends once FollowActivity has asked to start another activity; next then gets
        // the live scores screen from it.
        waitUntil { shadowOf(follow).peekNextStartedActivity() != null }
        val main = next(follow, MainActivityV2::class.java)
        assertTrue(follow.isFinishing)
        assertEquals(listOf("303"), repo.getUserFollowingInfoFromCache().leagues.map { it.leagueId })
        // Picking leagues leaves the team saved in the first step unchanged.
        assertEquals(listOf("3011"), repo.getUserFollowingInfoFromCache().teams.map { it.key })
        assertEquals(listOf("303"), followedOnServer().leagues.map { it.leagueId })

        val today = leaguesPerDay(main)
        val followedLeagues = today.list(R.id.my_followed_leagues_matches_list)
        val followedMatches = today.list(R.id.my_followed_matches_list)
        // Both sections of today's live scores fill from the follows just saved. The idle lets
        // their rows be laid out before their texts are read.
        waitUntil { followedLeagues.adapter!!.itemCount > 0 && followedMatches.adapter!!.itemCount > 0 }
        idleFor(100)
        assertEquals(View.VISIBLE, followedLeagues.visibility)
        assertTrue(texts(followedLeagues).contains("Albion First Division"))
        assertTrue(texts(followedMatches).contains("Nile Falcons"))
        // The followed-matches list shows the followed team's match but not the followed league's
        // name, which belongs to the league section above.
        assertTrue(!texts(followedMatches).contains("Albion First Division"))
    }

    @Test
    fun searchAndSelectionAfterTheAppComesBack() {
        val follow = followAfterSignIn()
        val teams = follow.shown(R.id.follow_fragments_container) as FollowTeamsFragment
        waitUntil { teams.list(R.id.teams_list).adapter!!.itemCount == 12 }
        // Sending the app away once the teams have loaded must not stop search or selection from
        // working afterwards.
        awayAndBack(follow)
        teams.pick(R.id.teams_list, "Nile Falcons")
        teams.click(R.id.btn_done)
        waitUntil { follow.shown(R.id.follow_fragments_container) is FollowLeaguesFragment }
        val leagues = follow.shown(R.id.follow_fragments_container)
        leagues.pick(R.id.leagues_list, "albion")
        awayAndBack(follow)
        // The screen comes back with no league selected, and the same league selects again.
        waitUntil { leagues.list(R.id.leagues_list).adapter!!.itemCount == 3 }
        // Only the league selection is dropped on coming back; the team chosen before was already
        // saved with Done.
        assertEquals("Following (0)", leagues.text(R.id.following_count_title))
        leagues.pick(R.id.leagues_list, "albion")
        assertEquals("Following (1)", leagues.text(R.id.following_count_title))
    }

    @Test
    fun teamsAndLeaguesEditFromProfileEndOnTheLiveScores() {
        LocaleManager.saveLanguage(app, Lang.EN)
        signIn()
        // var, because each Done below finishes this MainActivityV2 and the loop goes on with the
        // new one returned by next.
        var main = startApp(MainActivityV2::class.java)
        // Leagues are edited first, straight from the profile. Then teams are edited, which passes
        // through the leagues screen again before ending.
        for (edit in listOf(R.id.leaguesEditBtn, R.id.teamsEditBtn)) {
            // Selecting the bottom item in code moves to the profile as a tap would; the idle lets
            // the fragment change run.
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigate_profile
            idleFor(100)
            main.shown(R.id.main_v2_fragments_container).click(edit)
            if (edit == R.id.teamsEditBtn) {
                val teams = main.shown(R.id.main_v2_fragments_container) as FollowTeamsFragment
                teams.pick(R.id.teams_list, "Harbor")
                teams.click(R.id.btn_done)
                waitUntil { main.shown(R.id.main_v2_fragments_container) is FollowLeaguesFragment }
            }
            val leagues = main.shown(R.id.main_v2_fragments_container) as FollowLeaguesFragment
            leagues.pick(R.id.leagues_list, "desert")
            leagues.click(R.id.btn_done)
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            // Each Done finishes the screen it ran in and starts a new MainActivityV2 that opens
            // on the live scores.
            assertTrue(main.isFinishing)
            main = next(main, MainActivityV2::class.java)
            assertTrue(main.shown(R.id.main_v2_fragments_container) is LiveScoresFragment)
        }
        // After both rounds the server holds exactly one league, 302 (the "desert" one), and one
        // team, 3033 (the "Harbor" one).
        assertEquals(listOf("302"), followedOnServer().leagues.map { it.leagueId })
        assertEquals(listOf("3033"), followedOnServer().teams.map { it.key })
    }

    /** Records what the presenters tell their screen. */
    private class Screen : FollowTeamsContract.View, FollowLeaguesContract.View {
        /**
         * Shown lists are stored as passed. Selected lists are copied with toList, so each keeps
         * what the presenter sent at the moment of the call.
         */
        var shownTeams = emptyList<TeamV2>(); var selectedTeams = emptyList<TeamV2>()
        var shownLeagues = emptyList<LeagueV2>(); var selectedLeagues = emptyList<LeagueV2>()
        /**
         * One counter for both presenters, so empty submits add up: 1 after the teams presenter, 2
         * after the leagues presenter.
         */
        var emptySelections = 0; var submitted = 0
        override fun onTeamsListUpdated(teams: List<TeamV2>) { shownTeams = teams }
        override fun onSelectedTeamsUpdated(teams: List<TeamV2>) { selectedTeams = teams.toList() }
        override fun onEmptyTeamsSelected() { emptySelections++ }
        override fun onSubmitMyFollowTeamsSuccess() { submitted++ }
        override fun onLeaguesListUpdated(leagues: List<LeagueV2>) { shownLeagues = leagues }
        override fun onSelectedLeaguesUpdated(leagues: List<LeagueV2>) { selectedLeagues = leagues.toList() }
        override fun onEmptyLeaguesSelected() { emptySelections++ }
        override fun onSubmitMyFollowLeaguesSuccess() { submitted++ }
        override fun showSubmitFollowLoadingIndicator() {}
        override fun hideSubmitFollowLoadingIndicator() {}
        override fun showErrorCustomToast(message: String?) {}
        override fun showInfoCustomToast(message: String?) {}
        override fun setToolbarTitle(title: String?) {}
        override fun showLoadingIndicator(enableBackground: Boolean) {}
        override fun hideLoadingIndicator() {}
        override fun showOfflineIndicator() {}
        override fun hideOfflineIndicator() {}
    }

    @Test
    fun selectionRulesOfThePresenters() {
        val screen = Screen()
        // The presenter gets only a WeakReference; the local screen keeps it reachable for the
        // whole test. Lang.AR makes the team search use Arabic names.
        val teams = FollowTeamsPresenter(WeakReference(screen), Lang.AR)
        teams.loadAllTeams()
        waitUntil { screen.shownTeams.size == 12 }
        // Search reads the Arabic names in Arabic, and a blank query brings all back.
        teams.filterTeams("النيل")
        assertEquals(listOf("3011"), screen.shownTeams.map { it.key })
        teams.filterTeams("Nile")
        // In Arabic mode the Latin "Nile" matches nothing, even though the English name contains
        // it.
        assertTrue(screen.shownTeams.isEmpty())
        teams.filterTeams("")
        assertEquals(12, screen.shownTeams.size)
        // At least one: nothing is sent without a selection.
        teams.submitMyFollowTeams()
        assertEquals(1, screen.emptySelections)
        // Toggle by key: another copy of a selected team unselects it.
        val falcons = screen.shownTeams.first { it.key == "3011" }
        teams.onTeamClicked(falcons)
        teams.onTeamClicked(screen.shownTeams.first { it.key == "3012" })
        teams.onTeamClicked(falcons.copy())
        // Falcons selected, then 3012 selected, then a copy of Falcons removes Falcons, leaving
        // only 3012.
        assertEquals(listOf("3012"), screen.selectedTeams.map { it.key })

        // Same screen, so the leagues presenter's calls land in the league fields and the shared
        // counters.
        val leagues = FollowLeaguesPresenter(WeakReference(screen), Lang.EN)
        leagues.loadAllLeagues()
        waitUntil { screen.shownLeagues.size == 3 }
        leagues.filterLeagues("LEAGUE")
        // The search ignores case: "LEAGUE" keeps 301 and 302 and drops 303, Albion First
        // Division.
        assertEquals(listOf("301", "302"), screen.shownLeagues.map { it.leagueId })
        leagues.submitMyFollowLeagues()
        assertEquals(2, screen.emptySelections)
        val desert = screen.shownLeagues.first { it.leagueId == "302" }
        leagues.onLeagueClicked(desert)
        // A copy already flagged selected = true unselects the league instead of being added
        // again, so nothing stays selected.
        leagues.onLeagueClicked(desert.copy(selected = true))
        assertTrue(screen.selectedLeagues.isEmpty())
        // Neither submit had a selection, so no success was reported.
        assertEquals(0, screen.submitted)
    }
}
