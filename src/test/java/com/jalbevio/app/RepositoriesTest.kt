/*
 * Calls the ServiceLocator repositories as the presenters do and blocks on their Rx results,
 * checking returned data and HTTP status codes. httpCode turns a call into a status, 200 when it
 * completes and otherwise the code of the HttpException it threw; any other exception still fails
 * the test. day builds a domain Date a number of days away from today, so the event checks follow
 * the date of the run.
 */
package com.jalbevio.app

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.sL.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import java.util.Calendar

/**
 * The repositories of ServiceLocator, called as the presenters call them, against the backend stand-in.
 */
class RepositoriesTest : AppTest() {
    /**
     * A getter, so every use calls ServiceLocator.get() again.
     */
    private val locator get() = ServiceLocator.get()

    private fun httpCode(call: () -> Unit): Int = try {
        call(); 200
    } catch (e: HttpException) {
        e.code()
    }

    /**
     * day(-2) is two days before today.
     */
    private fun day(offset: Int) = Date.fromCalendar(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) })

    @Test
    fun registerThenLoginThenRefresh() {
        val repo = locator.userRepo
        repo.register(User(email = "new@example.com", password = "secret123", firstName = "New", lastName = "Fan")).blockingAwait()
        val user = repo.login(User(email = "new@example.com", password = "secret123")).blockingGet()
        assertEquals("New", user.firstName)
        val tokens = repo.refreshToken("new@example.com", user.refreshToken!!).blockingGet()
        // A refresh issues an access token different from the one the login gave.
        assertNotEquals(user.accessToken, tokens.accessToken)
        // The same address in other letter case is still refused with 409, so emails match
        // regardless of case.
        assertEquals(409, httpCode { repo.register(User(email = "NEW@example.com", password = "secret123", firstName = "A", lastName = "B")).blockingAwait() })
        // A wrong password is answered with 404.
        assertEquals(404, httpCode { repo.login(User(email = "new@example.com", password = "wrong-pass")).blockingGet() })
    }

    @Test
    fun followingsNeedTheTokenAndFollowAddAndDelete() {
        val repo = locator.userRepo
        // Before signing in, the followings request is refused with 401.
        assertEquals(401, httpCode { repo.loadUserFollowingInfoFromRemote().blockingGet() })
        signIn()
        locator.teamsRepo.addTeamToMyFollowing("3022").blockingAwait()
        locator.leaguesRepo.removeLeagueFromMyFollowing("303").blockingAwait()
        val followings = repo.loadUserFollowingInfoFromRemote().blockingGet()
        // Following team 3022 adds it to the two teams already followed, sorted here into one
        // list; removing league 303 leaves no leagues.
        assertEquals(listOf("3011", "3022", "3031"), followings.teams.map { it.key }.sorted())
        assertTrue(followings.leagues.isEmpty())
    }

    @Test
    fun eventsOfADayAreGroupedByLeagueWithoutCanceledMatches() {
        val groups = locator.liveScoresRepo.loadLiveScoresEvents(day(-2)).blockingGet()
        // Groups come one per league, in league-id order.
        assertEquals(listOf("301", "302", "303"), groups.map { it.league.leagueId })
        val matches = groups.flatMap { it.matches }
        assertEquals(5, matches.size)
        // All five matches are finished and fall on the requested day.
        assertTrue(matches.all { it.isFinished() && it.matchDate == day(-2).toString() })
    }

    @Test
    fun standingsOfALeagueCountFinishedMatches() {
        val table = locator.liveScoresRepo.loadStandings("301").blockingGet()
        assertEquals(4, table.size)
        table.forEach {
            // Played equals wins plus draws plus losses, and points are three per win plus one per
            // draw: 2 wins and 1 draw give 7.
            assertEquals(it.overallLeaguePlayed.toInt(), it.overallLeagueWin.toInt() + it.overallLeagueDraw.toInt() + it.overallLeagueLose.toInt())
            assertEquals(it.overallLeaguePTS.toInt(), 3 * it.overallLeagueWin.toInt() + it.overallLeagueDraw.toInt())
        }
    }

    @Test
    fun teamInfoAndPlayers() {
        // single() throws unless exactly one entry is returned.
        val info = locator.teamsRepo.loadTeamInfo("3011").blockingGet().single()
        assertEquals("3011", info.teamKey)
        val players = locator.teamsRepo.loadTeamPlayersInfo("3011").blockingGet()
        assertFalse(players.allEmpty)
        // Both goalkeepers and forwards belong to the requested team.
        assertTrue((players.goalkeepers + players.forwards).all { it.teamKey == "3011" })
    }
}
