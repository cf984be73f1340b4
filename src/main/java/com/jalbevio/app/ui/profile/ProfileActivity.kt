/*
 * Builds the profile screen in one of two modes, chosen by whether Constants.AUTH_HEADER_VAL is
 * null or empty. onCreate sets the layout and status bar and wires the links that work in both
 * modes, then runs either userNotRegistered or userRegistered followed by getProfileData. The
 * register/edit button is shared: whichever mode runs sets its label and its click target.
 * getProfileData fetches the profile asynchronously through Retrofit and fills the name, email and
 * picture views when the answer arrives. No view references are kept in fields; every access calls
 * findViewById again.
 */
package com.jalbevio.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.models.network.responses.ProfileResponse
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.about.AboutActivity
import com.jalbevio.app.ui.applanguage.AppLanguageActivity
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.editprofile.EditProfileActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.extensionFunctions.openWebPage
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every later step calls findViewById, which finds nothing before
        // a layout is set.
        setContentView(R.layout.activity_profile)
        statusBarColorToSolidWhite()
        onClick()

        // The mode is chosen only here, so a change to AUTH_HEADER_VAL while this activity lives
        // does not switch it until the activity is created again.
        when {
            Constants.AUTH_HEADER_VAL.isNullOrEmpty() -> userNotRegistered()
            else -> {
                userRegistered()
                // Runs after userRegistered so the name and email views are already visible when
                // the response fills them.
                getProfileData()
            }
        }
    }

    private fun onClick() {
        // These handlers are set in both modes.
        findViewById<MaterialTextView>(R.id.aboutUsTxt).setOnClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
        findViewById<MaterialTextView>(R.id.termsAndConditionsTxt).setOnClickListener {
            openWebPage("https://www.company.example/terms")
        }
        findViewById<MaterialTextView>(R.id.privacyAndPolicyTxt).setOnClickListener {
            openWebPage("https://www.company.example/privacy")
        }
        findViewById<MaterialTextView>(R.id.contactUsTxt).setOnClickListener {
            val intent = Intent(this, ContactUsActivity::class.java)
            startActivity(intent)
        }
        // Tapping the picture opens EditProfileActivity in both modes, not just the registered
        // one.
        findViewById<CircleImageView>(R.id.profileImg).setOnClickListener {
            val intent = Intent(this, EditProfileActivity::class.java)
            startActivity(intent)
        }
        findViewById<MaterialTextView>(R.id.appLanguageTxt).setOnClickListener {
            val intent = Intent(this, AppLanguageActivity::class.java)
            startActivity(intent)
        }
    }

    private fun userNotRegistered() {
        // GONE removes logout and its divider from the layout entirely, so they take no space.
        findViewById<MaterialButton>(R.id.logoutBtn).isGone = true
        findViewById<View>(R.id.line6).isGone = true

        // Same button that userRegistered labels "edit"; here it gets the register label and a
        // listener to the landing screen.
        findViewById<MaterialButton>(R.id.registerEditBtn).setText(R.string.register)
        findViewById<RelativeLayout>(R.id.userNotRegisteredRelative).isVisible = true
        findViewById<MaterialTextView>(R.id.bontTxt).isVisible = true
        findViewById<MaterialTextView>(R.id.userFirstNameTxt).isGone = true
        findViewById<MaterialTextView>(R.id.userLastNameTxt).isGone = true
        findViewById<MaterialTextView>(R.id.userEmailTxt).isGone = true
        findViewById<MaterialTextView>(R.id.allfootball).isVisible = true

        findViewById<MaterialButton>(R.id.registerEditBtn).setOnClickListener {
            val intent = Intent(this, LandingActivity::class.java)
            startActivity(intent)
            // Finishing removes this screen from the back stack, so back from the landing screen
            // does not return to it.
            finish()
        }
    }

    private fun userRegistered() {
        findViewById<MaterialButton>(R.id.logoutBtn).isVisible = true
        findViewById<View>(R.id.line6).isVisible = true

        findViewById<MaterialButton>(R.id.registerEditBtn).setText(R.string.edit)
        findViewById<RelativeLayout>(R.id.userRegisteredRelative).isVisible = true
        // isInvisible keeps these two views' space in the layout, unlike the GONE used in the
        // other mode.
        findViewById<MaterialTextView>(R.id.bontTxt).isInvisible = true
        findViewById<MaterialTextView>(R.id.allfootball).isInvisible = true
        findViewById<MaterialTextView>(R.id.userEmailTxt).isVisible = true
        findViewById<MaterialTextView>(R.id.userFirstNameTxt).isVisible = true
        findViewById<MaterialTextView>(R.id.userLastNameTxt).isVisible = true

        findViewById<MaterialButton>(R.id.logoutBtn).setOnClickListener {
            // Clears the stored user through the repository from ServiceLocator before leaving.
            ServiceLocator.get().userRepo.logout()
            val intent = Intent(this, LandingActivity::class.java)
            startActivity(intent)
            // Logout drops the saved user, goes to the landing screen and finishes, so back does
            // not return here.
            finish()
        }
        findViewById<MaterialButton>(R.id.registerEditBtn).setOnClickListener {
            val intent = Intent(this, EditProfileActivity::class.java)
            startActivity(intent)
        }
    }

    private fun getProfileData() {
        findViewById<CircularProgressIndicator>(R.id.progressBar).isVisible = true
        // A fresh Api proxy is made from RetrofitClient on every call.
        val profileApi: Api = RetrofitClient.invoke().create(Api::class.java)
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so views can be touched directly.
        profileApi.getProfile().enqueue(object :
            Callback<ProfileResponse> {
            override fun onResponse(
                call: Call<ProfileResponse>,
                response: Response<ProfileResponse>
            ) {
                // isSuccessful means a 2xx status; the names and picture sit two levels down in
                // profile.profile, while email sits one level down in profile, and a null at any
                // level throws through !!.
                if (response.isSuccessful) {
                    findViewById<MaterialTextView>(R.id.userFirstNameTxt).text =
                        response.body()!!.profile!!.profile!!.fname
                    findViewById<MaterialTextView>(R.id.userLastNameTxt).text =
                        response.body()!!.profile!!.profile!!.lname
                    findViewById<MaterialTextView>(R.id.userEmailTxt).text =
                        response.body()!!.profile!!.email
                    Picasso.get().load(response.body()!!.profile!!.profile!!.picture)
                        .into(findViewById<CircleImageView>(R.id.profileImg))
                    findViewById<CircularProgressIndicator>(R.id.progressBar).isGone = true
                } else {
                    // A non-2xx answer hides the spinner and shows the same error toast as a
                    // network failure.
                    findViewById<CircularProgressIndicator>(R.id.progressBar).isGone = true
                    FancyToast.makeText(
                        this@ProfileActivity,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()

                }
            }

            // Called when no response arrives at all, such as a network error, or when the body
            // cannot be converted.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                findViewById<CircularProgressIndicator>(R.id.progressBar).isGone = true
                FancyToast.makeText(
                    this@ProfileActivity,
                    getString(R.string.something_went_wrong),
                    FancyToast.LENGTH_LONG,
                    FancyToast.ERROR,
                    false
                ).show()
                // t.message can be null, and toString then logs the text "null".
                Log.e("Profile : ", t.message.toString())
            }
        })
    }
}
