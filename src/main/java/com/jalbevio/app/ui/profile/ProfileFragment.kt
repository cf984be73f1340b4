/*
 * Shows the profile screen, either as a guest layout or as the signed-in user's details, chosen by
 * whether Constants.AUTH_HEADER_VAL is empty. onCreateView inflates the binding, then init picks
 * the layout and, for a signed-in user, starts an asynchronous Retrofit profile request, and
 * onClick wires the navigation and locale-dependent web links. The binding lives in a nullable
 * field behind a non-null accessor, so views are reachable only between onCreateView and
 * onDestroy. The profile callback fills the name, email and picture when the response arrives, and
 * does nothing if the view is gone by then.
 */
package com.jalbevio.app.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.models.network.responses.ProfileResponse
import com.jalbevio.app.databinding.FragmentProfileBinding
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.applanguage.AppLanguageActivity
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.editprofile.EditProfileActivity
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesFragment
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsFragment
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : Fragment() {


    /**
     * Assigned in onCreateView and cleared in onDestroy; the binding accessor's !! throws if it is
     * read before inflation or after clearing.
     */
    private var _binding : FragmentProfileBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?) : View {
        // The binding must be assigned here, before init and onClick, because both of them reach
        // every view through binding.
        _binding = FragmentProfileBinding.inflate(inflater,container,false)

        init()
        onClick()

        return binding.root
    }

    private fun init() {
        // A null or empty header value means guest. Any other value starts the request first, but
        // enqueue returns at once, so userRegistered switches the layout before any response can
        // fill it.
        if(Constants.AUTH_HEADER_VAL.isNullOrEmpty()){
            userNotRegistered()
        }
        else{
            getProfileData()
            userRegistered()
        }
    }

    private fun onClick (){
        binding.leaguesEditBtn.setOnClickListener {
            // Both follow screens replace the content of main_v2_fragments_container; the true
            // flag is passed the same way for leagues and teams.
            navigateToFragment(FollowLeaguesFragment(),true,R.id.main_v2_fragments_container)
        }
        binding.teamsEditBtn.setOnClickListener {
            navigateToFragment(FollowTeamsFragment(),true,R.id.main_v2_fragments_container)
        }

        // Only the exact code "en" selects the English-path links; any other code takes the second
        // branch. Contact us opens the same activity in both branches, so only the three web links
        // depend on the language.
        if (LocaleManager.getLanguage(requireContext())!! == "en"){
            binding.aboutUsTxt.setOnClickListener {
                openWebPage("https://scoreboard.example/en/story")
            }
            binding.termsAndConditionsTxt.setOnClickListener {
                openWebPage("https://scoreboard.example/en/terms")
            }
            binding.privacyAndPolicyTxt.setOnClickListener {
                openWebPage("https://www.scoreboard.example/en/privacy")
            }
            binding.contactUsTxt.setOnClickListener {
                startActivity(Intent(requireContext() , ContactUsActivity::class.java))
            }
        } else {
            binding.aboutUsTxt.setOnClickListener {
                openWebPage("https://scoreboard.example/story")
            }
            binding.termsAndConditionsTxt.setOnClickListener {
                openWebPage("https://scoreboard.example/terms")
            }
            binding.privacyAndPolicyTxt.setOnClickListener {
                openWebPage("https://www.scoreboard.example/privacy")
            }
            binding.contactUsTxt.setOnClickListener {
                startActivity(Intent(requireContext() , ContactUsActivity::class.java))
            }
        }

        // The language screen is wired outside the branch, so it opens whatever the current
        // language is.
        binding.appLanguageTxt.setOnClickListener {
            startActivity(Intent(requireContext() , AppLanguageActivity::class.java))
        }
    }

    /**
     * Guest layout: hides logout and the user's name and email, shows the not-registered block,
     * and relabels registerEditBtn as register.
     */
    private fun userNotRegistered(){
        binding.logoutBtn.visibility = View.GONE
        binding.line6.visibility = View.GONE
        binding.registerEditBtn.setText(R.string.register)
        binding.userNotRegisteredRelative.visibility = View.VISIBLE
        binding.bontTxt.visibility = View.VISIBLE
        binding.userFirstNameTxt.visibility = View.GONE
        binding.userLastNameTxt.visibility = View.GONE
        binding.userEmailTxt.visibility = View.GONE
        binding.allfootball.visibility = View.VISIBLE
        binding.profileImg.setBackgroundResource(R.drawable.ic_winners)

        // Both guest actions go to LandingActivity and finish the hosting activity, so Back does
        // not return to this guest screen.
        binding.registerEditBtn.setOnClickListener {
            startActivity(Intent(requireContext() , LandingActivity::class.java))
            requireActivity().finish()
        }

        binding.followTeamsAndLeaguesNavBtn.setOnClickListener {
            startActivity(Intent(requireContext() , LandingActivity::class.java))
            requireActivity().finish()
        }

    }
    /**
     * Signed-in layout: registerEditBtn is relabelled and reused to open EditProfileActivity, and
     * tapping the profile image opens the same screen.
     */
    private fun userRegistered(){
        binding.logoutBtn.visibility = View.VISIBLE
        binding.line6.visibility = View.VISIBLE
        binding.registerEditBtn.setText(R.string.editprofile)
        binding.userRegisteredRelative.visibility = View.VISIBLE
        binding.bontTxt.visibility = View.INVISIBLE
        binding.allfootball.visibility = View.INVISIBLE
        binding.userEmailTxt.visibility = View.VISIBLE
        binding.userFirstNameTxt.visibility = View.VISIBLE
        binding.userLastNameTxt.visibility = View.VISIBLE

        // Logging out drops the saved user and its auth header, then returns to LandingActivity and
        // finishes this activity, the same way the guest actions do.
        binding.logoutBtn.setOnClickListener {
            ServiceLocator.get().userRepo.logout()
            startActivity(Intent(requireContext() , LandingActivity::class.java))
            requireActivity().finish()
        }

        binding.registerEditBtn.setOnClickListener {
            startActivity(Intent(requireContext() , EditProfileActivity::class.java))
        }
        binding.profileImg.setOnClickListener {
            startActivity(Intent(requireContext() , EditProfileActivity::class.java))
        }
    }


    private fun getProfileData() {
        // Both callbacks do nothing once this view is gone (a new view asks again); otherwise every
        // branch hides the progress bar again.
        binding.progressBar.visibility = View.VISIBLE
        // A fresh Api instance is created from RetrofitClient on each request rather than kept in
        // a field.
        val profileApi = RetrofitClient.invoke().create(Api::class.java)
        profileApi.getProfile().enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                view ?: return
                if (response.isSuccessful) {
                    // First and last name and the picture come from the nested profile.profile
                    // object, while the email comes from the outer profile object; every level is
                    // unwrapped with !!.
                    requireView().findViewById<MaterialTextView>(R.id.userFirstNameTxt).text = response.body()!!.profile!!.profile!!.fname
                    requireView().findViewById<MaterialTextView>(R.id.userLastNameTxt).text = response.body()!!.profile!!.profile!!.lname
                    requireView().findViewById<MaterialTextView>(R.id.userEmailTxt).text = response.body()!!.profile!!.email
                    // Picasso loads the picture asynchronously, so the progress bar below is
                    // hidden as soon as the text is set, not when the image finishes loading.
                    Picasso.get().load(response.body()!!.profile!!.profile!!.picture).into(requireView().findViewById<CircleImageView>(R.id.profileImg))
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.GONE
                    // Any non-2xx response, such as a 401 or 500, ends here with the same generic
                    // error toast as a network failure.
                    FancyToast.makeText(requireContext(), getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false)
                        .show()
                }
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                view ?: return
                binding.progressBar.visibility = View.GONE
                FancyToast.makeText(requireContext(), getString(R.string.something_went_wrong),
                    FancyToast.LENGTH_LONG,
                    FancyToast.ERROR,
                    false).show()
                // Only the failure path logs; an unsuccessful HTTP response leaves no log entry.
                Log.e("Profile : ", t.message.toString())
            }

        })
    }

    /**
     * Opens the URL in a Custom Tab whose toolbar is tinted with colorPrimary, so the page is
     * shown without the app handling it as an in-app WebView.
     */
    fun openWebPage(url: String) {
        val builder = CustomTabsIntent.Builder()
        // modify toolbar color
        builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }



    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here lets the view hierarchy be released; after this point the
        // callbacks' view check is what keeps them from reaching it.
        _binding = null
    }

}
