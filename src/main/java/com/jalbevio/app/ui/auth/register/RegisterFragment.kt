/*
 * Hosts the sign-up screen: it reads the form and hands it to the presenter, and it runs a
 * Facebook login that gathers the profile and a Graph email before sending a social login.
 * Facebook results come in through onActivityResult into the callback manager, then the login
 * callback, then a wait for the profile if needed, then the Graph request answered in onCompleted.
 * With no email it opens the email picker screen instead. Presenter results return through the
 * view callbacks, which move to login or the follow screen or show errors, and onStopFragment asks
 * the presenter to drop pending work.
 */
package com.jalbevio.app.ui.auth.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.ui.auth.login.LoginFragment
import com.jalbevio.app.ui.auth.socialEmail.SocialEmailFragment
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.utils.extensionFunctions.disableTransparentStatusBar
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolid
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.hideKeyboard
import com.jalbevio.app.utils.extensionFunctions.showDialog
import com.jalbevio.app.utils.extensionFunctions.getContent
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.makeGone
import kotlinx.android.synthetic.main.fragment_register.*
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class RegisterFragment : BaseFragment(), RegisterContract.View, View.OnClickListener,
    GraphRequest.GraphJSONObjectCallback {

    private lateinit var mProfileTracker: ProfileTracker
    private val presenter: RegisterContract.Presenter by lazy {
        // The presenter gets a weak reference, so it does not keep the fragment alive.
        RegisterPresenter(WeakReference(this))
    }
    override fun getLayoutResId(): Int = R.layout.fragment_register
    /**
     * The same instance must serve the Facebook button and onActivityResult, which is why it is
     * created once, lazily.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        (activity as? AppCompatActivity)?.disableTransparentStatusBar()
        (activity as? AppCompatActivity)?.statusBarColorToSolid(R.color.black_1d)

        nav_to_sign_in_btn.setOnClickListener(this)
        skip_btn.setOnClickListener(this)
        sign_up_btn.setOnClickListener(this)
        login_with_fb_btn.setOnClickListener(this)
        login_with_google_btn.setOnClickListener(this)
        setUpFbLogin()
    }

    private fun setUpFbLogin() {
        // Asking for the email permission is what lets the later Graph request return an email
        // field.
        fb_login_button.setPermissions(listOf("email", "public_profile"))
        // Ties the login flow to this fragment, so the result comes back through this fragment's
        // onActivityResult.
        fb_login_button.setFragment(this)
        fb_login_button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                handleFbSuccessLogin()
            }

            override fun onCancel() {}
            override fun onError(exception: FacebookException) {
                showErrorCustomToast(exception.parseErrorMessage())
            }
        })
    }

    private fun handleFbSuccessLogin() {
        // Right after login the profile may not be loaded yet. The tracker starts listening when
        // it is created, waits for the first profile change, stops itself so it fires only once,
        // and only then asks Graph for the email. mProfileTracker is assigned only on this branch.
        if (Profile.getCurrentProfile() == null) {
            mProfileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(
                    oldProfile: Profile?,
                    currentProfile: Profile?
                ) {
                    mProfileTracker.stopTracking()
                    getEmailFromFbGraph()
                }
            }
        } else {
            getEmailFromFbGraph()
        }
    }

    private fun getEmailFromFbGraph() {
        // The response is delivered to this fragment's onCompleted, since the fragment is the
        // Graph callback.
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), this)
        val bundle = Bundle()
        bundle.putString("fields", "id,name,email")
        request.parameters = bundle
        request.executeAsync()
    }

    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        // With no JSON body, the Facebook session is logged out before the error is shown.
        if (jsonObject == null) {
            LoginManager.getInstance().logOut()
            showErrorCustomToast(getString(R.string.facebook_error))
            return
        }
        try {
            // getString throws a JSONException when the field is absent, so that case is handled
            // in the catch below.
            val email = jsonObject.getString("email")
            if (!email.isNullOrEmpty())
                collectInfoAndCompleteSocialLogin(email)
            else
                navigateToEmailPickerScreen()
        } catch (e: JSONException) {
            // A missing email shows up as an exception whose message names the field, and that
            // case goes to the email picker. Any other parsing error is shown as a toast.
            if (e.message?.contains("email", true) == true) {
                navigateToEmailPickerScreen()
            } else {
                showErrorCustomToast(e.message ?: getString(R.string.facebook_error))
            }
        }
    }

    private fun navigateToEmailPickerScreen() {
        navigateToFragment(SocialEmailFragment(), false, R.id.landing_fragments_container)
    }

    private fun collectInfoAndCompleteSocialLogin(email: String) {
        // Assumes the profile is already loaded, which handleFbSuccessLogin waits for before
        // making the Graph call. If the profile has no id, the access token's user id is used.
        val profile = Profile.getCurrentProfile()!!
        val userId = profile.id ?: AccessToken.getCurrentAccessToken()!!.userId
        // Requests a 720 by 720 picture URI and sends it as a string.
        val profilePic = profile.getProfilePictureUri(720, 720).toString()
        // The token passed into this block may be null, and it is forwarded as is through the
        // nullable notificationToken parameter.
        getNotificationsToken {
            presenter.socialLogin(
                profile.firstName!!,
                profile.lastName!!,
                userId,
                email,
                profilePic,
                notificationToken = it
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding to the callback manager is what triggers the login callback registered in
        // setUpFbLogin; without it the Facebook result is never seen.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInvalidInput(emailError: String?, fullNameError: String?, passwordError: String?) {
        // A toast appears only when some error exists, but all three fields are always assigned,
        // so a null clears an earlier error.
        if (emailError != null || fullNameError != null || passwordError != null)
            showErrorCustomToast(getString(R.string.invalid_input))
        email_input.error = emailError
        full_name_input.error = fullNameError
        password_input.error = passwordError
    }


    override fun onRegisterSuccess() {
        val msg = getString(R.string.register_success_activate_email_msg)
        showDialog(msg) { _, _ ->
            val bundle = Bundle().apply {
                // The email and the untrimmed password are handed to the login screen under these
                // keys, read the same way as when they were submitted.
                putString("EMAIL_KEY", email_input.getContent())
                putString("PASS_KEY", password_input.getContent(trim = false))
            }
            navigateToFragment(LoginFragment().apply {
                arguments = bundle
            }, false, R.id.landing_fragments_container)
        }
    }


    override fun onSocialLoginSuccess() {
        showInfoCustomToast(getString(R.string.login_success_msg))
        startActivity(Intent(context, FollowActivity::class.java))
        activity?.finish()
    }


    /**
     * enableBackground is not used here. Clearing the text and disabling the button keeps a second
     * sign-up request from being sent while one is running.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {
        loading_indicator.makeVisible()
        sign_up_btn.text = ""
        sign_up_btn.isEnabled = false
    }

    override fun hideLoadingIndicator() {
        loading_indicator.makeGone()
        sign_up_btn.text = getString(R.string.sign_up)
        sign_up_btn.isEnabled = true
    }

    override fun onClick(v: android.view.View?) {
        hideKeyboard()
        when (v?.id) {
            nav_to_sign_in_btn.id -> {
                navigateToFragment(LoginFragment(), false, R.id.landing_fragments_container)
            }
            skip_btn.id -> {
                startActivity(Intent(context, MainActivityV2::class.java))
                activity?.finish()
            }
            sign_up_btn.id -> {
                val email = email_input.getContent()
                // The password is not trimmed, so leading or trailing spaces count as part of it.
                val password = password_input.getContent(trim = false)
                val fullName = full_name_input.getContent()
                hideKeyboard()
                presenter.register(email, fullName, password)
            }
            // The visible Facebook button forwards to fb_login_button, which holds the permissions
            // and the callback set in setUpFbLogin.
            login_with_fb_btn.id -> fb_login_button.performClick()
            login_with_google_btn.id -> {
            }
        }
    }

    override fun onStopFragment() {
        // Asks the presenter to drop its pending work when the fragment stops.
        presenter.unsubscribe()
    }

}
