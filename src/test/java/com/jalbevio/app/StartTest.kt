package com.jalbevio.app

import android.content.Intent
import com.jalbevio.app.common.JalbeVioApp
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.chooseLanguage.ChooseLanguageActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.landing.MainLandingFragment
import com.jalbevio.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SplashActivity::class.java.name)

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
        idleFor(3100)
        val choose = next(splash, ChooseLanguageActivity::class.java)
        choose.findViewById<android.view.View>(R.id.english_btn).performClick()
        choose.findViewById<android.view.View>(R.id.next_btn).performClick()
        val landing = next(choose, LandingActivity::class.java)
        assertTrue(landing.supportFragmentManager.findFragmentById(R.id.landing_fragments_container) is MainLandingFragment)
    }
}
