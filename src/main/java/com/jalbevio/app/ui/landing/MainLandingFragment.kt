/*
 * Drives the landing screen, offering email sign-in, Facebook sign-in and a skip into the main
 * activity. A Facebook login result reaches the registered callback only because onActivityResult
 * forwards it to callbackManager. On success the code waits for the SDK profile if needed and
 * requests id, name and email from the Graph API. onCompleted then either opens the email picker
 * or gathers profile data and a notification token for the presenter, which reports back through
 * onSocialLoginSuccess to open the follow screen. Each view creation logs out any earlier Facebook
 * session, and stopping the fragment drops pending presenter work.
 */
package com.jalbevio.app.ui.landing

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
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
import com.jalbevio.app.databinding.FragmentMainLandingBinding
import com.jalbevio.app.ui.auth.login.LoginFragment
import com.jalbevio.app.ui.auth.socialEmail.SocialEmailFragment
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.utils.extensionFunctions.enableTransparentStatusBar
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONException
import org.json.JSONObject

class MainLandingFragment : BaseFragment(), LandingContract.View,
    GraphRequest.GraphJSONObjectCallback {
    
    /********************************************************************
     *****************              View Ids             ***************
     ********************************************************************/
    override fun getLayoutResId(): Int = -1
    
    /********************************************************************
     *****************             Variables             ****************
     ********************************************************************/
    private lateinit var viewBindings: FragmentMainLandingBinding
    /**
     * Only assigned when login succeeds before the SDK has a current profile; the tracker stops
     * itself on its first change.
     */
    private lateinit var mProfileTracker: ProfileTracker
    
    /********************************************************************
     *****************             Services              ****************
     ********************************************************************/
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }
    
    /********************************************************************
     *****************             Presenter             ****************
     ********************************************************************/
    private val presenter: LandingContract.Presenter by lazy {
        // The presenter gets a weak reference so its pending login does not keep this fragment
        // alive.
        LandingPresenter(WeakReference(this))
    }
    
    /********************************************************************
     *****************            View Creation          ****************
     ********************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBindings =
            DataBindingUtil.inflate(inflater, R.layout.fragment_main_landing, container, false)
        setUpViews()
        cleanOldSocialLoginSessions()
        return viewBindings.root
    }
    
    /**
     * Logs out any previous Facebook session so the user goes through the authorization screen again.
     *
     */
    private fun cleanOldSocialLoginSessions() {
        LoginManager.getInstance().logOut()
    }
    
    private fun setUpViews() {
        (activity as? AppCompatActivity)?.enableTransparentStatusBar()
        viewBindings.emailSignIn.setOnClickListener {
            navigateToFragment(LoginFragment(), false,
                R.id.landing_fragments_container)
        }
    
        viewBindings.signInWithFacebook.setOnClickListener {
            // The visible Facebook button only forwards the click, so the login button's
            // registered callback handles the result.
            viewBindings.fbLoginButton.performClick()
        }
        viewBindings.skipBtn.setOnClickListener {
            // Finishing the activity afterwards keeps the back button from returning to the
            // landing screen.
            startActivity(Intent(context, MainActivityV2::class.java))
            activity?.finish()
        }
        
        setUpFbLogin()
    }
    
    private fun setUpFbLogin() {
        printKeyHash()
        // Binding the button to this fragment routes the login activity result to this fragment's
        // onActivityResult.
        viewBindings.fbLoginButton.setFragment(this)
        // The email permission is what lets the later Graph request return an email field.
        viewBindings.fbLoginButton.setPermissions(listOf("email", "public_profile"))
        viewBindings.fbLoginButton.registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    handleFbSuccessLogin()
                    Log.e("MainLandingFragment","onSuccess")
                }
                
                override fun onCancel() {
                    Log.e("MainLandingFragment","onCancel")
                }
                
                override fun onError(exception: FacebookException) {
                    Log.e("MainLandingFragment","onError")
                    Log.e("MainLandingFragment",exception.toString())
                    showErrorCustomToast(exception.parseErrorMessage())
                }
            })
    }
    
    /**
     * Logs the key hash of each app signature, as the facebook sdk needs a keyhash.
     *
     */
    private fun printKeyHash() {
        try {
            val info = requireActivity().packageManager.getPackageInfo("com.jalbevio.app", PackageManager.GET_SIGNATURES)
            
            val signatures: Array<Signature> = info.signatures
            for (signature in signatures) {
                // A fresh digest for each signature keeps the hashes from mixing; any lookup or
                // algorithm failure is only logged, so login setup continues.
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("KeyHash:", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("KeyHash:", e.toString())
        }
    }
    
    private fun handleFbSuccessLogin() {
        if (Profile.getCurrentProfile() == null) {
            // Right after login the SDK may not have loaded the profile yet, and
            // collectInfoAndCompleteSocialLogin relies on it, so the Graph request waits until the
            // profile changes.
            mProfileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                    mProfileTracker.stopTracking()
                    getEmailFromFbGraph()
                }
            }
        } else {
            getEmailFromFbGraph()
        }
    }
    
    private fun getEmailFromFbGraph() {
        // The result arrives in onCompleted, since this fragment is the request's callback.
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), this)
        
        val parameters = Bundle()
        // Only id, name and email are requested; the name fields used later come from the SDK
        // profile, not from this response.
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }
    
    
    /**
     * A missing email key makes getString throw a JSONException whose message names the key, which
     * is why the catch block checks the message for email; an empty email string also goes to the
     * picker.
     */
    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        if (jsonObject == null) {
            // If no user data has been returned,
            // we need to clean any existing session before doing anything.
            LoginManager.getInstance().logOut()
            showErrorCustomToast(getString(R.string.facebook_error))
            return
        }
        
        try {
            val email = jsonObject.getString("email")
            
            if (email.isNullOrEmpty()) {
                // If the user's email has been returned and it's null,
                // so we need to pick an email from him.
                navigateToEmailPickerScreen()
                return
            }
            
            collectInfoAndCompleteSocialLogin(email)
            
        } catch (exception: JSONException) {
            // Check whether the exception is related to
            // the email or not.
            
            // If it's related we need to get an email from the user,
            // otherwise we need to inform him about the error.
            if (exception.message?.contains("email",true) == true)
                navigateToEmailPickerScreen()
            else {
                // Other parse errors show their own message, falling back to the generic Facebook
                // error text.
                val errorMsg = exception.message
                    ?: getString(R.string.facebook_error)
                showErrorCustomToast(errorMsg)
            }
        }
    }
    
    private fun navigateToEmailPickerScreen() {
        navigateToFragment(SocialEmailFragment(), false,
            R.id.landing_fragments_container)
    }
    
    private fun collectInfoAndCompleteSocialLogin(email: String) {
        
        // The profile is expected to exist here because handleFbSuccessLogin waited for it; when
        // the profile has no id, the user id from the current access token is used instead.
        val profile = Profile.getCurrentProfile()!!
        val facebookId = if (profile.id != null) profile.id!! else AccessToken.getCurrentAccessToken()!!.userId
        // The picture is requested at 720 by 720 pixels and passed on as a URI string.
        val profilePic = profile.getProfilePictureUri(720, 720).toString()
        
        // The presenter call waits until the notification token is delivered; the contract lets
        // that token be null.
        getNotificationsToken { notificationToken ->
            presenter.socialLogin(
                profile.firstName!!,
                profile.lastName!!,
                facebookId,
                email,
                profilePic,
                notificationToken)
            
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback manager must see every activity result, otherwise the Facebook login
        // callback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    
    override fun onSocialLoginSuccess() {
        // Called by the presenter once the user info is saved; finishing the activity keeps back
        // navigation from returning to this screen.
        showInfoCustomToast(getString(R.string.login_success_msg))
        startActivity(Intent(context, FollowActivity::class.java))
        activity?.finish()
    }
    
    /********************************************************************
     *****************               View               *****************
     ********************************************************************/
    
    override fun showLoadingIndicator(enableBackground: Boolean) {
        // The enableBackground flag is not used; the indicator is only shown.
        viewBindings.loadingIndicator.makeVisible()
    }
    
    override fun hideLoadingIndicator() {
        viewBindings.loadingIndicator.makeGone()
    }
    
    /********************************************************************
     *****************         Lifecycle Callbacks       ****************
     ********************************************************************/
    override fun onStopFragment() {
        // Clearing the subscriptions here means a login still in progress when the fragment stops
        // never reaches onSocialLoginSuccess.
        presenter.unsubscribe()
    }
    
}
