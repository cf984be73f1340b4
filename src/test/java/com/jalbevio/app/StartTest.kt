/*
 * Checks how the app starts: the application class and the repositories its locator serves, the
 * first-run language choice leading to the landing screen, a saved language with no user, and a
 * saved user whose token refresh either succeeds and opens live scores or fails and logs out.
 * Language and user are saved before startApp, which is what selects the starting path.
 */
package com.jalbevio.app

import com.jalbevio.app.common.JalbeVioApp
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.chooseLanguage.ChooseLanguageActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.landing.MainLandingFragment
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun theApplicationIsJalbeVioAppAndServesItsRepositories() {
        assertTrue(app is JalbeVioApp)
        with(ServiceLocator.get()) {
            assertNotNull(userRepo); assertNotNull(leaguesRepo); assertNotNull(teamsRepo)
            assertNotNull(liveScoresRepo); assertNotNull(newsRepo)
        }
    }

    @Test
    fun firstRunChoosesTheLanguageThenLands() {
        val choose = startApp(ChooseLanguageActivity::class.java)
        // Choosing English and tapping next leads to the landing screen with its main fragment.
        choose.findViewById<android.view.View>(R.id.english_btn)!!.performClick()
        choose.findViewById<android.view.View>(R.id.next_btn)!!.performClick()
        val landing = next(choose, LandingActivity::class.java)
        assertTrue(landing.supportFragmentManager.findFragmentById(R.id.landing_fragments_container) is MainLandingFragment)
    }

    @Test
    fun aSavedLanguageWithoutUserLands() {
        // With a language saved and no user, the start goes to the landing screen instead of the
        // language choice.
        LocaleManager.saveLanguage(app, Lang.EN)
        startApp(LandingActivity::class.java)
    }

    @Test
    fun aSavedUserIsRefreshedAndOpensTheLiveScores() {
        LocaleManager.saveLanguage(app, Lang.EN)
        val user = signIn()
        // A saved user starts on the main screen with live scores shown.
        val main = startApp(MainActivityV2::class.java)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) is LiveScoresFragment)
        val saved = ServiceLocator.get().userRepo.getSavedUser().blockingGet().user!!
        // The saved refresh token changed, so the start refreshed the session.
        assertTrue(saved.refreshToken != user.refreshToken)
        // The followed teams were cached during the start.
        assertEquals(listOf("3011", "3031"), ServiceLocator.get().userRepo.getUserFollowingInfoFromCache().teams.map { it.key })
    }

    @Test
    fun aFailedRefreshLogsOutAndLands() {
        LocaleManager.saveLanguage(app, Lang.EN)
        // The saved user gets a refresh token that is refused, so the start logs out, lands, and
        // leaves no saved user.
        ServiceLocator.get().userRepo.saveUserInfo(signIn().copy(refreshToken = "rt.expired")).blockingAwait()
        startApp(LandingActivity::class.java)
        assertNull(ServiceLocator.get().userRepo.getSavedUser().blockingGet().user)
    }
}
