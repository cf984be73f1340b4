package com.jalbevio.app

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.FacebookLoginResults
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.auth.forgetPassword.ForgetPasswordFragment
import com.jalbevio.app.ui.auth.login.LoginFragment
import com.jalbevio.app.ui.auth.register.RegisterFragment
import com.jalbevio.app.ui.auth.socialEmail.SocialEmailFragment
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.InputValidator
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.Executor

class AuthTest : AppTest() {

    /**
     * Captured when the test instance is built, before any test swaps the executor, so
     * resetFacebook can put the real one back.
     */
    private val sdkExecutor: Executor = FacebookSdk.getExecutor()

    @After
    fun resetFacebook() {
        // FacebookSdk keeps its token, profile and executor in static state that outlives a test;
        // without this reset, a token set by one Facebook test would already be current in the
        // next.
        FacebookSdk.setExecutor(sdkExecutor)
        AccessToken.setCurrentAccessToken(null)
        Profile.setCurrentProfile(null)
    }

    /** The app from its launcher with English saved: Splash, the landing screen, then the [taps] given. */
    private fun landing(vararg taps: Int): LandingActivity {
        // The language is saved before launch so that the texts compared below are the English
        // strings.
        LocaleManager.saveLanguage(app, Lang.EN)
        // Each id is clicked on whichever fragment is shown at that moment, so later taps act on
        // the fragment that earlier taps opened.
        return startApp(LandingActivity::class.java).apply { taps.forEach { shown.click(it) } }
    }

    private val AppCompatActivity.shown: Fragment get() = shown(R.id.landing_fragments_container)

    private fun Fragment.error(id: Int) = requireView().findViewById<EditText>(id).error?.toString()

    /**
     * This polls through AppTest.waitUntil, running the main looper until the network answer has
     * produced the toast, and it fails after the default 10 seconds.
     */
    private fun waitForToast(text: String) = waitUntil { toast() == text }

    /**
     * The saved user is read synchronously; user is null when nobody has signed in, which the
     * negative cases assert.
     */
    private fun savedUser() = ServiceLocator.get().userRepo.getSavedUser().blockingGet().user

    /**
     * Runs the Facebook sign-in of [fragment]'s button as far as the SDK goes here: the click starts
     * FacebookActivity, which hands back a token; the profile arrives and the fragment asks Graph
     * for "me". The SDK's background work is not run (no Graph service here): [me] is what the fragment's
     * callback receives.
     */
    private fun facebookSignIn(activity: Activity, fragment: Fragment, button: Int, me: JSONObject?) {
        // This executor drops every task, so the SDK's background work never runs.
        FacebookSdk.setExecutor { }
        fragment.click(button)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, started.component?.className)
        // The token expires an hour from now, so the SDK accepts it as current; its user id
        // "10001" matches the profile and Graph answers used below.
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "10001", listOf("email", "public_profile"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3_600_000), Date(), null)
        // FacebookLoginResults wraps the token in the result data FacebookActivity would return
        // for this same request.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, FacebookLoginResults.token(started, token))
        assertEquals("10001", AccessToken.getCurrentAccessToken()?.userId)
        Profile.setCurrentProfile(Profile("10001", "Jane", null, "Doe", "Jane Doe", null))
        // Tasks already due on the main looper run here, so the fragment reacts to the new token
        // and profile before the Graph answer arrives.
        idleFor(0)
        (fragment as GraphRequest.GraphJSONObjectCallback).onCompleted(me, null)
        idleFor(0)
    }

    private fun assertSignedInAndFollowOpens(activity: Activity, email: String) {
        // Sign-in completes asynchronously; the start of the next activity is the signal that it
        // has finished.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        next(activity, FollowActivity::class.java)
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.login_success_msg), toast())
        val user = savedUser()!!
        assertEquals(email, user.email)
        // The saved access token must also be the value later requests send as the auth header.
        assertEquals(user.accessToken, Constants.AUTH_HEADER_VAL)
    }

    @Test
    fun landingOffersEmailFacebookAndGuest() {
        val landing = landing()
        landing.shown.click(R.id.email_sign_in)
        assertTrue(landing.shown is LoginFragment)
        // Back pops LoginFragment off the back stack to the landing choices, and idleFor(0) lets
        // the pop run.
        landing.onBackPressed()
        idleFor(0)
        landing.shown.click(R.id.sign_in_with_facebook)
        // nextStartedActivity removes the Facebook start from the queue, so next() below sees only
        // the guest start.
        assertEquals(FacebookActivity::class.java.name, shadowOf(landing).nextStartedActivity.component?.className)
        landing.shown.click(R.id.skip_btn)
        next(landing, MainActivityV2::class.java)
        assertTrue(landing.isFinishing)
        // The guest path stores no user.
        assertNull(savedUser())
    }

    @Test
    fun loginChecksInputThenSignsInAndOpensFollow() {
        val landing = landing(R.id.email_sign_in)
        val login = landing.shown
        login.type(R.id.email_input, "demo@example")
        login.type(R.id.password_input, "password123")
        login.click(R.id.sign_in_btn)
        // The email is checked first; "demo@example" fails in the same way as "jane@example" in
        // inputValidatorRules.
        assertEquals("Invalid email format.", login.error(R.id.email_input))
        login.type(R.id.email_input, "demo@example.com")
        login.type(R.id.password_input, "short")
        login.click(R.id.sign_in_btn)
        assertEquals("Length too short.", login.error(R.id.password_input))
        // Nothing was sent: the button never went into its loading state.
        assertTrue(login.requireView().findViewById<View>(R.id.sign_in_btn).isEnabled)

        login.type(R.id.password_input, "password999")
        login.click(R.id.sign_in_btn)
        waitForToast(app.getString(R.string.wrong_email_or_password))
        assertNull(savedUser())

        login.type(R.id.password_input, "password123")
        login.click(R.id.sign_in_btn)
        assertSignedInAndFollowOpens(landing, "demo@example.com")
    }

    @Test
    fun registerChecksInputThenFillsTheLogin() {
        // Two taps: the first opens the login screen, the second its sign-up link.
        val landing = landing(R.id.email_sign_in, R.id.nav_to_sign_up_btn)
        val register = landing.shown as RegisterFragment
        register.type(R.id.email_input, "new.fan@example.com")
        register.type(R.id.password_input, "secret-pass")
        register.type(R.id.full_name_input, "Jane")
        register.click(R.id.sign_up_btn)
        // A one-word name gets both a field error and a general toast.
        assertEquals("Please type first and last names", register.error(R.id.full_name_input))
        assertEquals(app.getString(R.string.invalid_input), toast())

        register.type(R.id.full_name_input, "Jane Doe")
        register.type(R.id.email_input, "demo@example.com")
        register.click(R.id.sign_up_btn)
        waitForToast(app.getString(R.string.already_registered_email))

        register.type(R.id.email_input, "new.fan@example.com")
        register.click(R.id.sign_up_btn)
        // Success shows a dialog instead of signing in, and the dialog is awaited because it
        // appears only after the network answer.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.register_success_activate_email_msg),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // OK returns to the login screen with both fields filled from the registration.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(0)
        val login = landing.shown as LoginFragment
        assertEquals("new.fan@example.com", login.text(R.id.email_input))
        assertEquals("secret-pass", login.text(R.id.password_input))
        // The new account signs in with what was registered.
        val user = ServiceLocator.get().userRepo.login(User(email = "new.fan@example.com", password = "secret-pass")).blockingGet()
        // A direct UserRepo login shows the full name was stored as separate first and last names.
        assertEquals(listOf("Jane", "Doe"), listOf(user.firstName, user.lastName))

        login.click(R.id.skip_btn)
        next(landing, MainActivityV2::class.java)
    }

    @Test
    fun facebookSignInSendsTheProfileAndOpensFollow() {
        val landing = landing()
        facebookSignIn(landing, landing.shown, R.id.sign_in_with_facebook,
            JSONObject().put("id", "10001").put("name", "Jane Doe").put("email", "jane@example.com"))
        // The Graph answer carries an email, so sign-in completes without asking for one.
        assertSignedInAndFollowOpens(landing, "jane@example.com")
        val user = savedUser()!!
        assertEquals("Jane", user.firstName)
        // The picture URL must contain both the Facebook id and 720.
        assertTrue(user.pictureUrl!!.contains("10001") && user.pictureUrl!!.contains("720"))
    }

    @Test
    fun facebookWithoutEmailAsksForOne() {
        val landing = landing(R.id.email_sign_in)
        val fbButton = landing.shown.requireView().findViewById<View>(R.id.login_with_fb_btn)
        // A cancelled Facebook dialog, or no Graph answer, lets the button be tapped again.
        landing.shown.click(R.id.login_with_fb_btn)
        shadowOf(landing).receiveResult(shadowOf(landing).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(fbButton.isEnabled)
        facebookSignIn(landing, landing.shown, R.id.login_with_fb_btn, null)
        assertTrue(fbButton.isEnabled)
        // A Graph answer with no email opens SocialEmailFragment to ask for one.
        facebookSignIn(landing, landing.shown, R.id.login_with_fb_btn, JSONObject().put("id", "10001").put("name", "Jane Doe"))
        val social = landing.shown as SocialEmailFragment
        social.type(R.id.email_input, "jane@")
        social.click(R.id.complete_social_login_btn)
        // The error is waited for here rather than read at once.
        waitUntil { social.error(R.id.email_input) != null }
        assertEquals("Invalid email format.", social.error(R.id.email_input))
        social.type(R.id.email_input, "jane.doe@example.com")
        social.click(R.id.complete_social_login_btn)
        assertSignedInAndFollowOpens(landing, "jane.doe@example.com")
    }

    @Test
    fun facebookFailuresOnRegister() {
        val landing = landing(R.id.email_sign_in, R.id.nav_to_sign_up_btn)
        val register = landing.shown
        // No Graph answer: the Facebook session is dropped and the failure shown.
        facebookSignIn(landing, register, R.id.login_with_fb_btn, null)
        assertEquals(app.getString(R.string.facebook_error), toast())
        // The session is cleared, so the next facebookSignIn starts without a token.
        assertNull(AccessToken.getCurrentAccessToken())
        // An empty email is asked for like a missing one.
        facebookSignIn(landing, register, R.id.login_with_fb_btn, JSONObject().put("id", "10001").put("email", ""))
        assertTrue(landing.shown is SocialEmailFragment)
        // Asking for an email saves nothing yet.
        assertNull(savedUser())
    }

    @Test
    fun forgotPasswordChecksTheEmailThenAsksForTheReset() {
        val landing = landing(R.id.email_sign_in, R.id.forgot_password_btn)
        val forgot = landing.shown as ForgetPasswordFragment
        // A lone space counts as empty for this field.
        forgot.type(R.id.email_input, " ")
        forgot.click(R.id.rest_password_btn)
        assertEquals("This Field is required.", forgot.error(R.id.email_input))
        forgot.type(R.id.email_input, "nobody@example.com")
        // An unknown email gets the generic failure toast, because NOT_FOUND_ERROR maps to
        // something_went_wrong.
        forgot.click(R.id.rest_password_btn)
        waitForToast(app.getString(R.string.something_went_wrong))
        forgot.type(R.id.email_input, "demo@example.com")
        forgot.click(R.id.rest_password_btn)
        waitForToast(app.getString(R.string.reset_pass_success_msg))
        // Back returns to the login screen, which stayed on the back stack.
        forgot.click(R.id.back_btn)
        assertTrue(landing.shown is LoginFragment)
    }

    @Test
    fun inputValidatorRules() = with(InputValidator) {
        assertEquals("This Field is required.", isEmpty(null, false))
        // With the flag true, blanks count as empty; with it false, "  " passes.
        assertEquals("This Field is required.", isEmpty("  ", true))
        assertNull(isEmpty("  ", false))
        assertEquals("This Field is required.", isValidEmail("   "))
        assertEquals("Invalid email format.", isValidEmail("jane@example"))
        assertEquals("Invalid email format.", isValidEmail("jane doe@example.com"))
        // Surrounding spaces are ignored, and plus signs and subdomains are accepted.
        assertNull(isValidEmail(" jane+news.doe@mail.example.com "))
        assertEquals("This Field is required.", isValidPassword("", 8))
        assertEquals("Password can't start or end with spaces.", isValidPassword(" password123", 8))
        assertEquals("Password can't start or end with spaces.", isValidPassword("password123 ", 8))
        // Inner spaces count toward length: "pass wd" is 7 characters, under 8, while "pass word"
        // is 9.
        assertEquals("Length too short.", isValidPassword("pass wd", 8))
        assertNull(isValidPassword("pass word", 8))
    }

    @Test
    fun errorsAreMappedToTheMessagesShown() {
        // An error with an empty JSON body, so only the status code decides the key.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))
        assertEquals("NOT_AUTHORIZED_KEY", http(401).parseErrorMessage())
        assertEquals("NOT_FOUND_ERROR", http(404).parseErrorMessage())
        assertEquals("EMAIL_CONFLICT_ERROR", http(409).parseErrorMessage())
        assertEquals("GENERIC_SERVER_ERROR", http(500).parseErrorMessage())
        // Timeouts are told apart from other I/O failures; anything else, including null, falls
        // back to the generic key.
        assertEquals("CONNECTION_TIMED_OUT_ERROR", SocketTimeoutException().parseErrorMessage())
        assertEquals("INTERNET_ERROR", IOException().parseErrorMessage())
        assertEquals("GENERIC_SERVER_ERROR", FacebookException("x").parseErrorMessage())
        assertEquals("GENERIC_SERVER_ERROR", (null as Throwable?).parseErrorMessage())

        val landing = landing(R.id.email_sign_in)
        val login = landing.shown as LoginFragment
        // The login fragment stays referenced on the back stack while the forgot-password fragment
        // is shown.
        landing.shown.click(R.id.forgot_password_btn)
        val forgot = landing.shown as ForgetPasswordFragment
        val shown = mapOf(
            "NOT_AUTHORIZED_KEY" to R.string.not_authorized_action,
            "WRONG_CREDENTIALS" to R.string.wrong_email_or_password,
            "NOT_FOUND_ERROR" to R.string.something_went_wrong,
            "CONNECTION_TIMED_OUT_ERROR" to R.string.connection_timed_out,
            "GENERIC_SERVER_ERROR" to R.string.something_went_wrong,
            "INTERNET_ERROR" to R.string.error_in_internet_connection,
            "EMAIL_CONFLICT_ERROR" to R.string.already_registered_email)
        // The key is passed as the assertion message, so a failure names the entry that was mapped
        // wrongly.
        for ((key, text) in shown) {
            forgot.showErrorCustomToast(key)
            assertEquals(key, app.getString(text), toast())
        }
        // A string that is not a known key is shown as it is.
        forgot.showErrorCustomToast("Email address not verified")
        assertEquals("Email address not verified", toast())
        // The login screen reads a 404 as a wrong email or password.
        forgot.click(R.id.back_btn)
        login.showErrorCustomToast("NOT_FOUND_ERROR")
        assertEquals(app.getString(R.string.wrong_email_or_password), toast())
    }
}
