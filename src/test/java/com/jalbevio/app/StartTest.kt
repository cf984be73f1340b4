package com.jalbevio.app

import android.content.Intent
import com.jalbevio.app.common.JalbeVioApp
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.chooseLanguage.ChooseLanguageActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.landing.MainLandingFragment
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.splash.SplashActivity
import com.jalbevio.app.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SplashActivity::class.java.name)

    /** Lets the splash's work and its delay run until it starts the next screen. */
    private fun awaitNext(splash: android.app.Activity) =
        waitUntil { idleFor(500); shadowOf(splash).peekNextStartedActivity() != null }

    private fun signedIn(refreshToken: String? = null): User {
        val repo = ServiceLocator.get().userRepo
        val user = repo.login(User(email = "demo@example.com", password = "password123")).blockingGet()
        repo.saveUserInfo(refreshToken?.let { user.copy(refreshToken = it) } ?: user).blockingAwait()
        return user
    }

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
        val splash = launch(SplashActivity::class.java, launcher()).get()
        awaitNext(splash)
        val choose = next(splash, ChooseLanguageActivity::class.java)
        choose.findViewById<android.view.View>(R.id.english_btn)!!.performClick()
        choose.findViewById<android.view.View>(R.id.next_btn)!!.performClick()
        val landing = next(choose, LandingActivity::class.java)
        assertTrue(landing.supportFragmentManager.findFragmentById(R.id.landing_fragments_container) is MainLandingFragment)
    }

    @Test
    fun aSavedLanguageWithoutUserLands() {
        LocaleManager.saveLanguage(app, Lang.EN)
        val splash = launch(SplashActivity::class.java, launcher()).get()
        awaitNext(splash)
        next(splash, LandingActivity::class.java)
    }

    @Test
    fun aSavedUserIsRefreshedAndOpensTheLiveScores() {
        LocaleManager.saveLanguage(app, Lang.EN)
        val user = signedIn()
        val splash = launch(SplashActivity::class.java, launcher()).get()
        awaitNext(splash)
        val main = next(splash, MainActivityV2::class.java)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) is LiveScoresFragment)
        val saved = ServiceLocator.get().userRepo.getSavedUser().blockingGet().user!!
        assertTrue(saved.refreshToken != user.refreshToken)
        assertEquals(listOf("3011", "3031"), ServiceLocator.get().userRepo.getUserFollowingInfoFromCache().teams.map { it.key })
    }

    @Test
    fun aFailedRefreshLogsOutAndLands() {
        LocaleManager.saveLanguage(app, Lang.EN)
        signedIn(refreshToken = "rt.expired")
        val splash = launch(SplashActivity::class.java, launcher()).get()
        awaitNext(splash)
        next(splash, LandingActivity::class.java)
        assertNull(ServiceLocator.get().userRepo.getSavedUser().blockingGet().user)
    }
}
