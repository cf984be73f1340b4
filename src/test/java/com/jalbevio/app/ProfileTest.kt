/*
 * Drives the main screen's profile tab, the edit-profile screen, ProfileActivity and the upload
 * request body under Robolectric, asserting what each screen shows and which screen or page each
 * tap opens. Most tests save English and sign in through signedIn, reach the tab through
 * profileTab, then reach the edit screen through editProfile, which returns only once the email
 * field is filled. The picture test serves a generated PNG through the Gallery provider and the
 * shadow content resolver. The permission test answers Dexter's request by hand. Screens that load
 * over the network are polled with waitUntil rather than idled for a fixed time.
 */
package com.jalbevio.app

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.ui.about.AboutActivity
import com.jalbevio.app.ui.applanguage.AppLanguageActivity
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.editprofile.EditProfileActivity
import com.jalbevio.app.ui.editprofile.UploadRequestBody
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesFragment
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsFragment
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.profile.ProfileActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.LocaleManager
import com.hbb20.CountryCodePicker
import com.karumi.dexter.DexterActivity
import com.valvotor.opus.network.api.RetrofitClient
import okhttp3.OkHttpClient
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Issue 11: the profile tab, edit profile with its picture upload, and ProfileActivity. */
class ProfileTest : AppTest() {

    /**
     * A gallery app's provider for one picked image. It names no type, so ImageDecoder reads the
     * image as a stream (Robolectric's ImageDecoder cannot decode from a file descriptor).
     */
    class Gallery : ContentProvider() {
        /**
         * Returning true marks the provider as ready, so setupContentProvider can attach it before
         * the picture test resolves its URI.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * The single row names the picked file; the edit screen's cached copy is later looked for
         * under this same name in cacheDir.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("goal.png")) }
        /**
         * Reads the PNG that the picture test writes into filesDir before any pick, so that write
         * must come before the provider is queried.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, "picked.png"), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Insert, update and delete change nothing and report no rows, so the gallery is read-only
         * for the screen.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * Both storage permissions are granted together in the upload test and both get the same
     * rationale flag in the denial test.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * English is saved before signing in, so screens started afterwards read it: the signed-in
     * tests expect the English page prefix and the English country picker.
     */
    private fun signedIn() {
        LocaleManager.saveLanguage(app, Lang.EN)
        signIn()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The main screen with its profile tab open, its profile loaded when signed in. */
    private fun profileTab(main: MainActivityV2 = launch(MainActivityV2::class.java).get()): MainActivityV2 {
        // The bottom-nav tap swaps in the profile fragment, and the 500 ms idle lets that
        // transaction and its first layout run.
        main.click(R.id.navigate_profile)
        idleFor(500)
        // Only with an auth header set is a profile request expected, so only then does it wait
        // for the progress bar to go; a guest tab has nothing to wait for.
        if (Constants.AUTH_HEADER_VAL != null) waitUntil { main.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return main
    }

    /**
     * Only for signed-in users: for a guest the same button opens the landing screen instead, as
     * the guest test shows.
     */
    private fun editProfile(main: MainActivityV2 = profileTab()): EditProfileActivity {
        main.click(R.id.registerEditBtn)
        // Waiting for a non-empty email means the user's data has reached the form, so callers can
        // read its fields at once.
        return next(main, EditProfileActivity::class.java).also { edit -> waitUntil { edit.text(R.id.emailEdt).isNotEmpty() } }
    }

    /**
     * Takes the next started activity off the shadow's queue, so each click must be followed by
     * exactly one read to compare the intent that click started.
     */
    private fun opened(from: Activity): String? = shadowOf(from).nextStartedActivity.dataString

    /** About, terms and privacy open in a Custom Tab, with [prefix] after the host. */
    private fun assertPagesOpen(main: MainActivityV2, prefix: String) {
        // Each link is clicked and checked before the next, so every comparison sees the intent of
        // its own click. The privacy page's host differs from the other two.
        main.click(R.id.aboutUsTxt)
        assertEquals("https://scoreboard.example/${prefix}story", opened(main))
        main.click(R.id.termsAndConditionsTxt)
        assertEquals("https://scoreboard.example/${prefix}terms", opened(main))
        main.click(R.id.privacyAndPolicyTxt)
        assertEquals("https://www.scoreboard.example/${prefix}privacy", opened(main))
    }

    /**
     * Yields null while the view has no drawable or one that is not a bitmap, so polling loops can
     * call it repeatedly without throwing.
     */
    private fun picture(activity: Activity, id: Int) = (activity.findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap

    /**
     * Reads only the English picker, which is the visible one while English is saved.
     */
    private fun country(edit: EditProfileActivity) = edit.findViewById<CountryCodePicker>(R.id.englishCountryPicker).selectedCountryNameCode

    /**
     * Used only after a dialog has been awaited, because the cast throws when none has been shown.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Leaving for the news tab and coming back makes the profile tab load again, so values saved
     * on the edit screen show up there.
     */
    private fun reopenProfile(main: MainActivityV2) {
        main.click(R.id.navigate_news)
        idleFor(500)
        main.click(R.id.navigate_profile)
        idleFor(500)
    }

    @Test
    fun aGuestIsOfferedLandingAndPagesWithoutTheEnglishPrefix() {
        // Arabic and no sign-in: the tab is a guest's, and the pages open without a language
        // prefix.
        LocaleManager.saveLanguage(app, Lang.AR)
        val main = profileTab()
        assertEquals(main.getString(R.string.register), main.text(R.id.registerEditBtn))
        assertEquals(View.GONE, main.findViewById<View>(R.id.logoutBtn).visibility)
        assertPagesOpen(main, "")
        assertTrue(main.findViewById<View>(R.id.followTeamsAndLeaguesNavBtn).isShown)
        // For a guest both the follow button and the register button lead to the landing screen.
        main.click(R.id.followTeamsAndLeaguesNavBtn)
        next(main, LandingActivity::class.java)
        main.click(R.id.registerEditBtn)
        next(main, LandingActivity::class.java)
        // Registering from the guest tab also finishes the main screen.
        assertTrue(main.isFinishing)
    }

    @Test
    fun signedInTheProfileShowsTheUserAndOpensItsScreens() {
        signedIn()
        val main = profileTab()
        assertEquals("Demo", main.text(R.id.userFirstNameTxt))
        assertEquals("User", main.text(R.id.userLastNameTxt))
        assertEquals("demo@example.com", main.text(R.id.userEmailTxt))
        assertFalse(main.findViewById<View>(R.id.followTeamsAndLeaguesNavBtn).isShown)
        // Picasso hands finished images over after a delay on its own looper, which runs on the test clock.
        waitUntil(30_000) { idleFor(200); picture(main, R.id.profileImg)?.width == 96 }
        // Signed in with English, every page URL carries the "en/" prefix.
        assertPagesOpen(main, "en/")
        main.click(R.id.contactUsTxt)
        next(main, ContactUsActivity::class.java)
        main.click(R.id.appLanguageTxt)
        next(main, AppLanguageActivity::class.java)
        // The profile picture itself is a shortcut to the edit screen.
        main.click(R.id.profileImg)
        next(main, EditProfileActivity::class.java)

        // The teams button replaces the profile fragment in the container; a team name on screen
        // shows that its list has loaded.
        main.click(R.id.teamsEditBtn)
        waitUntil { texts(main.window.decorView).contains("Nile Falcons") }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) is FollowTeamsFragment)
        // The profile tab is reopened first, because the teams list now fills the container and
        // hides the leagues button.
        main.click(R.id.navigate_profile)
        idleFor(500)
        main.click(R.id.leaguesEditBtn)
        waitUntil { texts(main.window.decorView).contains("Nile Premier League") }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_v2_fragments_container) is FollowLeaguesFragment)
    }

    @Test
    fun logoutEndsTheSessionAndARefusedProfileShowsAnError() {
        signedIn()
        val main = profileTab(startApp(MainActivityV2::class.java))
        // Logging out opens the landing screen and finishes the main screen.
        main.click(R.id.logoutBtn)
        val landing = next(main, LandingActivity::class.java)
        assertTrue(main.isFinishing)
        // Skipping on the landing screen returns to a main screen whose tab is a guest's again.
        landing.click(R.id.skip_btn)
        val guest = profileTab(next(landing, MainActivityV2::class.java))
        assertEquals(main.getString(R.string.register), guest.text(R.id.registerEditBtn))
        startApp(LandingActivity::class.java)

        // With a header the server refuses, the profile request fails and the tab shows its
        // generic error toast.
        Constants.AUTH_HEADER_VAL = "expired"
        profileTab()
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.something_went_wrong) }
    }

    @Test
    fun leavingBeforeTheProfileArrives() {
        signedIn()
        val screen = launch(MainActivityV2::class.java)
        screen.get().click(R.id.navigate_profile)
        // Running the pending transaction attaches the profile fragment right away, so its request
        // starts before the screen is destroyed.
        screen.get().supportFragmentManager.executePendingTransactions()
        screen.pause().stop().destroy()
        // The answer then reaches a profile tab that has no view: nothing is shown, nothing fails.
        val http = RetrofitClient().callFactory() as OkHttpClient
        waitUntil { http.dispatcher.runningCallsCount() == 0 }
        idleFor(100)
    }

    @Test
    fun editProfileSavesTheEmailAndTheProfileShowsIt() {
        signedIn()
        val main = profileTab()
        val edit = editProfile(main)
        // The name field joins first and last name with one space.
        assertEquals("Demo User", edit.text(R.id.userNameEdt))
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.englishCountryPicker).visibility)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.arabicCountryPicker).visibility)
        // The country picker starts on Egypt's code.
        assertEquals("EG", country(edit))

        edit.findViewById<TextView>(R.id.emailEdt).text = "demo.new@example.com"
        edit.findViewById<TextView>(R.id.userNameEdt).text = "Jane van Dijk"
        edit.click(R.id.saveBtn)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The success message is compared literally, as the Arabic text the dialog shows.
        assertEquals("تم تحديث بياناتك بنجاح", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        reopenProfile(main)
        waitUntil { main.text(R.id.userEmailTxt) == "demo.new@example.com" }
        // The new full name is split at its first space: the first word becomes the first name,
        // and the rest, with its inner space, the last name.
        assertEquals(listOf("Jane", "van Dijk"), listOf(main.text(R.id.userFirstNameTxt), main.text(R.id.userLastNameTxt)))
    }

    @Test
    fun thePickedPictureIsUploadedShownAndSaved() {
        signedIn()
        // Granting both permissions up front lets the image tap go straight to the picker without
        // Dexter's request screen.
        shadowOf(app).grantPermissions(*storage)
        // The authority matches the picked URI below, so the resolver routes its queries to
        // Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "com.example.gallery")
        val picked = Uri.parse("content://com.example.gallery/images/7")
        // A 37×23 image, so the width seen on both screens identifies this picture.
        val png = File(app.filesDir, "picked.png").apply { ImageIO.write(BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", this) }
        val main = profileTab()
        val edit = editProfile(main)
        edit.click(R.id.userImg)
        // The image tap starts a pick for a result from the external images collection.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)

        // The shadow resolver serves this stream for the picked URI.
        shadowOf(edit.contentResolver).registerInputStream(picked, png.inputStream())
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The picked image is already shown as soon as the result arrives, before any upload ends.
        assertEquals(37, picture(edit, R.id.userImg)!!.width)
        waitUntil { edit.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        // Once the progress bar is gone the upload has run, and a copy named after the provider's
        // display name sits in the cache.
        assertTrue(File(edit.cacheDir, "goal.png").exists())

        edit.click(R.id.saveBtn)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        reopenProfile(main)
        // After saving, the reopened tab shows the uploaded picture, 37 pixels wide.
        waitUntil(30_000) { idleFor(200); picture(main, R.id.profileImg)?.width == 37 }
        // The country stays on Egypt's code after the picture is saved.
        assertEquals("EG", country(editProfile(main)))
    }

    @Test
    fun deniedStoragePermissionsToastOrOfferTheAppSettings() {
        signedIn()
        val edit = editProfile()
        // Each round sets the rationale flag for both permissions, taps the image, denies every
        // permission Dexter requested, then clears started activities so later checks see only new
        // starts.
        fun denyInDexter(askAgain: Boolean) {
            storage.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, askAgain) }
            edit.click(R.id.userImg)
            val dexter = next(edit, DexterActivity::class.java)
            val asked = shadowOf(dexter).lastRequestedPermission
            dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            idleFor(100)
            shadowOf(edit).clearNextStartedActivities()
        }
        // Denied while Android would still ask again: only a toast.
        denyInDexter(askAgain = true)
        // With the rationale still allowed, the screen shows only a toast and no dialog.
        assertEquals("يجب الموافقه علي اذن استخدام الصوره", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // Denied for good: a dialog that leads to the app's settings.
        denyInDexter(askAgain = false)
        // Once the rationale is refused, a dialog appears; its positive button opens the app's
        // details page in system settings.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
        val settings = shadowOf(edit).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun profileActivityShowsTheUserOrTheGuestLayout() {
        signedIn()
        val profile = launch(ProfileActivity::class.java).get()
        waitUntil { profile.text(R.id.userEmailTxt) == "demo@example.com" }
        assertEquals("Demo", profile.text(R.id.userFirstNameTxt))
        profile.click(R.id.aboutUsTxt)
        next(profile, AboutActivity::class.java)
        profile.click(R.id.termsAndConditionsTxt)
        // ProfileActivity's terms link goes to a different host than the tab's.
        assertEquals("https://www.company.example/terms", opened(profile))
        // Signed in, the register button of ProfileActivity opens the edit screen.
        profile.click(R.id.registerEditBtn)
        next(profile, EditProfileActivity::class.java)
        profile.click(R.id.logoutBtn)
        next(profile, LandingActivity::class.java)

        // The logout ended the session: the next profile is a guest's.
        val guest = launch(ProfileActivity::class.java).get()
        assertEquals(View.GONE, guest.findViewById<View>(R.id.logoutBtn).visibility)
        guest.click(R.id.registerEditBtn)
        next(guest, LandingActivity::class.java)
    }

    @Test
    fun theUploadBodyReportsItsProgressOnTheMainThread() {
        // 5000 bytes of content.
        val file = File(app.cacheDir, "upload.bin").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        val seen = mutableListOf<Int>()
        val body = UploadRequestBody(file, "image", object : UploadRequestBody.UploadCallback {
            override fun onProgressUpdate(percentage: Int) { seen += percentage }
        })
        val sink = Buffer()
        body.writeTo(sink)
        // No progress arrives during writeTo itself: updates are posted and show up only after the
        // main looper idles.
        assertEquals(emptyList<Int>(), seen)
        idleFor(10)
        // The values fit chunks of 2048 bytes: 2048 of 5000 is 40.96%, cut to 40; 4096 is 81.92%,
        // cut to 81; all 5000 bytes give 100.
        assertEquals(listOf(40, 81, 100), seen)
        assertEquals(5000L, sink.size)
        assertEquals(5000L, body.contentLength())
    }
}
