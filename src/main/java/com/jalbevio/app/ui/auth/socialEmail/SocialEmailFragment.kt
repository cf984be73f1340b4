/*
 * Shows an email field that completes a Facebook sign-in. The click handler gathers the current
 * Facebook profile, picture and notification token and hands them to the presenter. The presenter
 * answers through onInvalidInput, the loading indicator methods and onSocialLoginSuccess, and its
 * subscriptions are cleared when the fragment stops.
 */
package com.jalbevio.app.ui.auth.socialEmail

import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.Profile
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.utils.extensionFunctions.getContent
import com.jalbevio.app.utils.extensionFunctions.hideKeyboard
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import kotlinx.android.synthetic.main.fragment_social_email.*
import java.lang.ref.WeakReference

/**
 * Embeds [R.layout.fragment_social_email] layout
 *
 */
class SocialEmailFragment : BaseFragment(),
    SocialEmailContract.View {

    override fun getLayoutResId() = R.layout.fragment_social_email

    private val presenter: SocialEmailContract.Presenter by lazy { SocialEmailPresenter(WeakReference(this)) }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
    }

    override fun onStopFragment() {
        presenter.unsubscribe()
    }

    /**
     * This function take care of any customization the fragment is required to do
     */
    private fun setUpViews() {
        complete_social_login_btn.setOnClickListener {
            hideKeyboard()
            val email = email_input.getContent()
            // A Facebook profile must already be loaded; the !! throws otherwise.
            val profile = Profile.getCurrentProfile()!! // should be already fetched
            // Falls back to the access token's user id when the profile has none.
            val fbUserId = profile.id?:AccessToken.getCurrentAccessToken()!!.userId
            val pictureUrl = profile.getProfilePictureUri(720,720).toString()

            // The request is sent only once a token is delivered to this callback, and that value
            // becomes notificationToken.
            getNotificationsToken{
                presenter.socialLogin(
                    profile.firstName!!,
                    profile.lastName!!,
                    fbUserId,
                    email,
                    pictureUrl,
                    it
                )
            }
        }
    }


    override fun onInvalidInput(emailError: String?) {
        email_input.error = emailError

    }

    override fun onSocialLoginSuccess() {
        showInfoCustomToast(getString(R.string.login_success_msg))
        startActivity(Intent(context,FollowActivity::class.java))
        // Finishing the host activity keeps back navigation from returning to this sign-in screen.
        activity?.finish()
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {


        loading_indicator.makeVisible()
        // The text is cleared and the button disabled so the spinner shows in its place and no
        // second request can be sent while one is loading.
        complete_social_login_btn.text =""
        complete_social_login_btn.isEnabled = false
    }

    override fun hideLoadingIndicator() {


        loading_indicator.makeGone()
        complete_social_login_btn.text =getString(R.string.done)
        complete_social_login_btn.isEnabled = true
    }
}
