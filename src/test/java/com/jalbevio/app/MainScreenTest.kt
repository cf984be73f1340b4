/*
 * Drives the language chooser, the app-language settings, the main screen's bottom navigation and
 * side drawer, and the contact, about and terms pages under Robolectric. It checks the saved
 * language, the layout direction, which fragment is shown and the intents each button starts. Most
 * tests save English through LocaleManager first, so the main screen starts left to right. Started
 * intents are read with the Robolectric shadow's nextStartedActivity, which returns the oldest one
 * not yet read, so the checks must follow the order of the clicks.
 */
package com.jalbevio.app

import android.content.Intent
import android.content.res.Configuration
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.ui.about.AboutActivity
import com.jalbevio.app.ui.allnews.AllNewsFragment
import com.jalbevio.app.ui.allstadium.AllStadiumFragment
import com.jalbevio.app.ui.applanguage.AppLanguageActivity
import com.jalbevio.app.ui.chooseLanguage.ChooseLanguageActivity
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.profile.ProfileFragment
import com.jalbevio.app.ui.termsAndConditions.TermsAndConditionsActivity
import com.jalbevio.app.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Issue 5: the language screens, the main screen with its side menu, and the static pages. */
class MainScreenTest : AppTest() {

    /**
     * Builds a context from a copy of the app's configuration set to Arabic, so the expected
     * strings come from the Arabic resources whatever locale the test runs in, while the app's own
     * configuration is left unchanged.
     */
    private fun arabic(id: Int): String = app.createConfigurationContext(
        Configuration(app.resources.configuration).apply { setLocale(Locale("ar")) }).getString(id)

    /**
     * Clicks the bottom navigation item, then lets the app idle so the fragment swap has run
     * before the caller reads the container.
     */
    private fun MainActivityV2.tab(id: Int) {
        findViewById<View>(id).performClick()
        idleFor(500)
    }

    /**
     * Null when no fragment is in the container.
     */
    private fun MainActivityV2.shown() = supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container)

    /** The Custom Tab (or other page) the activity asked Android to open. */
    private fun opened(from: android.app.Activity): Intent = shadowOf(from).nextStartedActivity

    private fun mainScreen(): MainActivityV2 {
        LocaleManager.saveLanguage(app, Lang.EN)
        return launch(MainActivityV2::class.java).get()
    }

    @Test
    fun firstRunArabicIsAppliedAtOnceAndNextNeedsAChoice() {
        // Nothing here saves a language, so the chooser starts with no choice made.
        val choose = startApp(ChooseLanguageActivity::class.java)
        choose.findViewById<View>(R.id.next_btn).performClick()
        // Before a language is picked, Next starts no activity.
        assertNull(shadowOf(choose).nextStartedActivity)

        choose.findViewById<View>(R.id.arabic_btn).performClick()
        assertEquals("ar", LocaleManager.getLanguage(app))
        // Comparing against the Arabic resources proves that the open screen was relabelled at
        // once, not just that the choice was saved.
        assertEquals(arabic(R.string.select_language), choose.findViewById<TextView>(R.id.select_lang_text).text.toString())
        assertEquals(arabic(R.string.next), choose.findViewById<TextView>(R.id.next_btn).text.toString())
        assertEquals(View.LAYOUT_DIRECTION_RTL, choose.resources.configuration.layoutDirection)

        choose.findViewById<View>(R.id.next_btn).performClick()
        // After a choice, Next opens the landing screen and finishes the chooser, so back does not
        // return to it.
        val landing = next(choose, LandingActivity::class.java)
        assertTrue(choose.isFinishing)
        assertEquals(View.LAYOUT_DIRECTION_RTL, landing.window.decorView.layoutDirection)
    }

    @Test
    fun theLanguageChangedFromProfileIsSavedAndUsedByTheNextScreens() {
        val main = mainScreen()
        main.tab(R.id.navigate_profile)
        main.findViewById<View>(R.id.appLanguageTxt).performClick()
        val settings = next(main, AppLanguageActivity::class.java)
        val english = settings.findViewById<SwitchCompat>(R.id.englishSwitch)
        val arabicSwitch = settings.findViewById<SwitchCompat>(R.id.arabicSwitch)
        // English starts checked because mainScreen saved it.
        assertTrue(english.isChecked); assertFalse(arabicSwitch.isChecked)

        // The two switches act as a pair: checking Arabic unchecks English and saves "ar"
        // immediately.
        arabicSwitch.performClick()
        assertTrue(arabicSwitch.isChecked); assertFalse(english.isChecked)
        assertEquals("ar", LocaleManager.getLanguage(app))
        assertEquals(arabic(R.string.select_language), settings.findViewById<TextView>(R.id.toolbar_title).text.toString())

        // A fresh main screen reads the saved language, so it lays out right to left and shows
        // Arabic content.
        val again = launch(MainActivityV2::class.java).get()
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.window.decorView.layoutDirection)
        // That content arrives after start, so the test waits for it rather than checking once.
        waitUntil { texts(again.window.decorView).contains("صقور النيل") }
    }

    @Test
    fun theBottomNavigationSwapsTabsUnderliningOnlyTheTappedOne() {
        val main = mainScreen()
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // Collects the ids of menu items whose title is a Spanned carrying at least one
        // UnderlineSpan; a plain String title counts as not underlined. After the news tab is
        // tapped, this should give exactly [navigate_news].
        fun underlined() = (0 until menu.size()).map { menu.getItem(it) }
            .filter { (it.title as? Spanned)?.getSpans(0, it.title!!.length, UnderlineSpan::class.java)?.isNotEmpty() == true }
            .map { it.itemId }
        assertTrue(main.shown() is LiveScoresFragment)
        assertEquals(listOf(R.id.navigate_live_scores), underlined())

        main.tab(R.id.navigate_news)
        assertTrue(main.shown() is AllNewsFragment)
        assertEquals(listOf(R.id.navigate_news), underlined())
        main.tab(R.id.navigate_stadium)
        assertTrue(main.shown() is AllStadiumFragment)
        main.tab(R.id.navigate_profile)
        assertTrue(main.shown() is ProfileFragment)
        assertEquals(listOf(R.id.navigate_profile), underlined())

        // Tapping Live scores from another tab finishes the activity and starts a new
        // MainActivityV2, which opens on LiveScoresFragment, instead of swapping the fragment in
        // place.
        main.tab(R.id.navigate_live_scores)
        assertTrue(main.isFinishing)
        assertTrue(next(main, MainActivityV2::class.java).shown() is LiveScoresFragment)
    }

    @Test
    fun theSideMenuOpensOnlyFromItsButtonAndLeadsToThePages() {
        val main = mainScreen()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_root_layout)
        // Locked closed, the drawer cannot be opened by a swipe, only by its button.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        main.findViewById<View>(R.id.open_side_menu_btn).performClick()
        // The slide is stepped by draw passes, which Robolectric does not run: play its frames.
        repeat(50) { idleFor(16); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // Terms and privacy start a view intent for a page rather than an activity of the app;
        // each opened() call consumes one intent.
        main.findViewById<View>(R.id.terms_conditions_menu_item).performClick()
        assertEquals("https://www.scoreapp.example/terms", opened(main).dataString)
        main.findViewById<View>(R.id.privacy_and_policy_item).performClick()
        assertEquals("https://www.scoreapp.example/privacy", opened(main).dataString)
        main.findViewById<View>(R.id.contact_us_menu_item).performClick()
        next(main, ContactUsActivity::class.java)
        main.findViewById<View>(R.id.about_3bont_menu_item).performClick()
        val about = next(main, AboutActivity::class.java)
        // The about text comes from resources, so it is matched in the current locale.
        assertTrue(texts(about.window.decorView).contains(about.getString(R.string.shell_about_text)))
        about.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun contactUsOpensThePagesTheMailAndTheDialer() {
        val main = mainScreen()
        main.findViewById<View>(R.id.contact_us_menu_item).performClick()
        val contact = next(main, ContactUsActivity::class.java)
        // Each social button starts a view intent for its page.
        contact.findViewById<View>(R.id.like_fb_btn).performClick()
        assertEquals("https://www.facebook.com/ExampleSportsApp", opened(contact).dataString)
        contact.findViewById<View>(R.id.follow_twitter_btn).performClick()
        assertEquals("https://twitter.com/ExampleSportsApp", opened(contact).dataString)

        // Email is wrapped in a chooser: the inner SENDTO intent has the mailto scheme, and its
        // address equals the email_support string.
        contact.findViewById<View>(R.id.send_email_btn).performClick()
        val chooser = opened(contact)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.scheme)
        assertEquals(contact.getString(R.string.email_support), mail.data!!.schemeSpecificPart)

        // The call button opens the dialer with a fixed number and does not place a call.
        contact.findViewById<View>(R.id.call_us_btn).performClick()
        val dial = opened(contact)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+15550100100", dial.data!!.schemeSpecificPart)

        contact.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(contact.isFinishing)
    }

    @Test
    fun theTermsPageShowsItsTextAndCloses() {
        LocaleManager.saveLanguage(app, Lang.EN)
        // The terms page is launched on its own, without passing through the main screen.
        val terms = launch(TermsAndConditionsActivity::class.java).get()
        assertTrue(texts(terms.window.decorView).contains(terms.getString(R.string.shell_terms_text)))
        terms.findViewById<View>(R.id.terms_shutter_btn).performClick()
        assertTrue(terms.isFinishing)
    }
}
