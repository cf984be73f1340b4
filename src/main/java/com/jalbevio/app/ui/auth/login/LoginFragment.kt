/*
 * Runs the login screen, with email/password sign-in through a presenter, Facebook sign-in,
 * navigation to the register, forgot-password and social-email screens, and a skip straight into
 * the main activity. Tapping the visible Facebook button clicks the SDK's fb_login_button. The
 * result comes back through onActivityResult into callbackManager, which fires the registered
 * callback. On success the fragment may wait for the profile, then sends a Graph "me" request
 * whose onCompleted either asks for an email or passes the profile data to presenter.socialLogin.
 * The presenter reports back through the View methods for invalid input, success, loading state
 * and error toasts.
 */
package com.jalbevio.app.ui.auth.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.jalbevio.app.ui.auth.forgetPassword.ForgetPasswordFragment
import com.jalbevio.app.ui.auth.register.RegisterFragment
import com.jalbevio.app.ui.auth.socialEmail.SocialEmailFragment
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.utils.extensionFunctions.disableTransparentStatusBar
import com.jalbevio.app.utils.extensionFunctions.getContent
import com.jalbevio.app.utils.extensionFunctions.hideKeyboard
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolid
import kotlinx.android.synthetic.main.fragment_login.*
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class LoginFragment : BaseFragment(), LoginContract.View, View.OnClickListener, GraphRequest.GraphJSONObjectCallback {
    //vars
    private val presenter: LoginContract.Presenter by lazy { LoginPresenter(WeakReference(this)) }
    /**
     * Assigned only when no profile exists at Facebook login success, so it must not be read on
     * any other path.
     */
    private lateinit var mProfileTracker: ProfileTracker
    /**
     * The same lazy instance must receive both registerCallback and onActivityResult, or the
     * Facebook callback never fires.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    //funcs
    override fun getLayoutResId()= R.layout.fragment_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews(){
        (activity as? AppCompatActivity)?.disableTransparentStatusBar()
        (activity as? AppCompatActivity)?.statusBarColorToSolid(R.color.black_1d)
        // Prefills the fields before the listeners are attached.
        tryToFillCredentials()
        //click listeners
        nav_to_sign_up_btn.setOnClickListener(this)
        skip_btn.setOnClickListener(this)
        sign_in_btn.setOnClickListener(this)
        login_with_fb_btn.setOnClickListener(this)
        login_with_google_btn.setOnClickListener(this)
        forgot_password_btn.setOnClickListener(this)
        // Pressing Done on the password keyboard goes through the same path as tapping sign in;
        // returning true consumes the action, and false leaves other actions to default handling.
        password_input.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                sign_in_btn.performClick()
                true
            }
            else
                false
        }
        setUpFbLogin()
    }

    private fun tryToFillCredentials(){
        // Missing arguments or a missing key both give an empty string, so the fields are set to
        // blank rather than null.
        val prefillEmail = arguments?.getString("EMAIL_KEY", "")?:""
        val prefillPassword = arguments?.getString("PASS_KEY", "")?:""
        email_input.setText(prefillEmail)
        password_input.setText(prefillPassword)
    }

    private fun setUpFbLogin(){
        // The email permission is needed for the Graph request's email field to be returned.
        fb_login_button.setPermissions(listOf("email", "public_profile"))
        // Binding the fragment sends the login result to this fragment's onActivityResult, which
        // forwards it to callbackManager.
        fb_login_button.setFragment(this)
        fb_login_button.registerCallback(callbackManager, object : FacebookCallback<LoginResult>{
            override fun onSuccess(loginResult: LoginResult) {
                handleFbSuccessLogin()
            }
            override fun onCancel() {
                setFbButtonLoading(false)
            }
            override fun onError(exception: FacebookException) {
                setFbButtonLoading(false)
                showErrorCustomToast(exception.parseErrorMessage())
            }
        })
    }

    private fun handleFbSuccessLogin(){
        // Right after login the current Profile can still be null; constructing a ProfileTracker
        // starts listening, and the first profile change triggers the Graph request.
        if (Profile.getCurrentProfile() == null) {
            mProfileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(
                    oldProfile: Profile?,
                    currentProfile: Profile?
                ) {
                    // Stops tracking at once, so only the first profile change sends a request.
                    mProfileTracker.stopTracking()
                    getEmailFromFbGraph()
                }
            }
        } else {
            getEmailFromFbGraph()
        }
    }

    private fun getEmailFromFbGraph(){
        // Uses the current access token and this fragment as the callback, so the response arrives
        // in onCompleted.
        val request = GraphRequest.newMeRequest(
            AccessToken.getCurrentAccessToken(),
            this
        )
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    //for Fb callback
    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        // A null body means the Graph call failed; logging out clears the Facebook session and the
        // button is unlocked for a retry.
        if(jsonObject == null) {
            LoginManager.getInstance().logOut()
            setFbButtonLoading(false)
            showErrorCustomToast(getString(R.string.facebook_error))
            return
        }
        try {
            // getString throws JSONException when the user withheld the email field, which leads
            // to the catch below.
            val email: String = jsonObject.getString("email")
            if(email.isNullOrEmpty())
                navigateToEmailPickerScreen()
            else
                collectInfoAndCompleteSocialLogin(email)
        } catch (e: JSONException) {
            // A missing-email exception is matched case-insensitively on its message and sends the
            // user to the email picker instead of an error.
            if(e.message?.contains("email", true) == true)
                navigateToEmailPickerScreen()
            else
                showErrorCustomToast(e.message?:getString(R.string.facebook_error))
        }
    }

    private fun navigateToEmailPickerScreen(){
        navigateToFragment(SocialEmailFragment(), false, R.id.landing_fragments_container)
    }

    private fun collectInfoAndCompleteSocialLogin(email: String){
        val profile = Profile.getCurrentProfile()
        // Falls back to the access token's userId when no profile is loaded; one of the two must
        // be non-null for id!! below.
        val id = profile?.id?: AccessToken.getCurrentAccessToken()?.userId
        // With a null profile the nullable toString gives the text "null" rather than a URL.
        val avatarUrl = (profile?.getProfilePictureUri(720, 720)).toString()
        // socialLogin is called only when the notifications token callback delivers a token.
        getNotificationsToken { token ->
            presenter.socialLogin(
                profile?.firstName.orEmpty(),
                profile?.lastName.orEmpty(),
                id!!,
                email,
                avatarUrl,
                token
            )
        }
    }
    //end of fb callback

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards to the Facebook SDK first, so the registered login callback runs.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        hideKeyboard()
        val vId = v?.id
        // Matches on view ids; a null view matches no branch.
        when(vId){
            nav_to_sign_up_btn.id -> navigateToFragment(RegisterFragment(), false, R.id.landing_fragments_container)
            forgot_password_btn.id -> navigateToFragment(ForgetPasswordFragment(), false, R.id.landing_fragments_container)
            skip_btn.id -> {
                // Finishing the host activity keeps Back from returning to the login screen.
                startActivity(Intent(context, MainActivityV2::class.java))
                activity?.finish()
            }
            sign_in_btn.id ->{
                val email = email_input.getContent()
                val password = password_input.getContent(false)
                hideKeyboard()
                presenter.login(email, password)
            }
            login_with_fb_btn.id ->{
                // Locks the Facebook button until the callback or the presenter resets it.
                setFbButtonLoading(true)
                fb_login_button.performClick()
            }
            login_with_google_btn.id ->{
                //todo: handle login with google
            }
        }
    }

    override fun onInvalidInput(emailError: String?, passwordError: String?) {
        // A null error clears any error already shown on the field.
        email_input.error = emailError
        password_input.error = passwordError
    }

    override fun onLoginSuccess() {
        showInfoCustomToast(getString(R.string.login_success_msg))
        // Resets the Facebook spinner too, since success can come from either login path.
        setFbButtonLoading(false)
        startActivity(Intent(context, FollowActivity::class.java))
        activity?.finish()
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        loading_indicator.makeVisible()
        sign_in_btn.text = ""
        // Clears the text and disables the button so the spinner shows alone and repeated taps
        // send no further requests.
        sign_in_btn.isEnabled = false
    }

    private fun setFbButtonLoading(isLoading: Boolean){
        if(isLoading)
            fb_loading_indicator.makeVisible()
        else
            fb_loading_indicator.makeGone()
        // The button is disabled while loading and enabled otherwise.
        login_with_fb_btn.isEnabled = !isLoading
    }

    override fun hideLoadingIndicator() {
        loading_indicator.makeGone()
        sign_in_btn.text = getString(R.string.sign_in)
        sign_in_btn.isEnabled = true
        // Unlocks both login paths after any presenter request ends.
        setFbButtonLoading(false)
    }

    /**
     * Maps known server error codes to localized text, so "NOT_FOUND_ERROR" shows the
     * wrong-email-or-password string; unknown messages, including null, which equals none of the
     * codes, pass through unchanged.
     */
    override fun showErrorCustomToast(message: String?) {
        super.showErrorCustomToast(
            if(message.equals("WRONG_CREDENTIALS") || message.equals(
                    "NOT_FOUND_ERROR"))
            getString(R.string.wrong_email_or_password)
        else if (message.equals("CONNECTION_TIMED_OUT_ERROR"))
                getString(R.string.connection_timed_out)
        else if(message.equals("GENERIC_SERVER_ERROR"))
                getString(R.string.something_went_wrong)
        else if(message.equals("INTERNET_ERROR"))
                getString(R.string.error_in_internet_connection)
        else if(message.equals("EMAIL_CONFLICT_ERROR"))
                 getString(R.string.already_registered_email)
        else
            message
        )
    }

    override fun onStopFragment() {
        // Unsubscribes the presenter whenever the fragment stops.
        presenter.unsubscribe()
    }
}
