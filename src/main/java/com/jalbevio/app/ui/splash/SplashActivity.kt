/*
 * Shows the splash layout full-screen, applies the stored locale, and asks the presenter which
 * screen comes next by passing it the saved language. The presenter answers through the three open
 * callbacks. Language selection and landing are posted to a handler after
 * Constants.SPLASH_SCREEN_TIME, while the main screen starts at once. Every route finishes this
 * activity. The BaseView hooks are empty, so loading, offline and toast requests have no effect
 * here. onDestroy clears the presenter's subscriptions and any pending handler posts.
 */
package com.jalbevio.app.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseActivity
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.ui.chooseLanguage.ChooseLanguageActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.enableFullScreen
import java.lang.ref.WeakReference

class SplashActivity : BaseActivity(), SplashActivityContract.View {

    /**
     * The presenter holds this view only through a WeakReference, so its callbacks do nothing once
     * the activity has been collected.
     */
    private val presenter: SplashActivityContract.Presenter by lazy { SplashActivityPresenter(WeakReference(this)) }
    /**
     * Created on first access. The no-argument constructor binds it to the looper of the thread
     * that first touches it.
     */
    private val handler by lazy { Handler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableFullScreen()
        setContentView(R.layout.activity_splash)
        LocaleManager.setLocale(this@SplashActivity, null)

        // The completion result is ignored
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->

            })


        // Runs after setContentView, so the splash layout stays visible during the delay.
        decideNextActivity()
    }

    private fun decideNextActivity() {
        // A null language means none has been chosen yet, and the presenter then goes straight to
        // language selection.
        presenter.decideNextActivity(LocaleManager.getLanguage(this))
    }

    override fun openSelectLanguageScreen() {
        executeDelayed {
            startActivity(Intent(this, ChooseLanguageActivity::class.java))
            // Finishing removes the splash from the back stack, so pressing back does not return
            // to it.
            finish()
        }
    }

    override fun openLandingScreen() {
        executeDelayed {
            startActivity(Intent(this, LandingActivity::class.java))
            finish()
        }
    }

    override fun openMainScreen() {
        // Not delayed, because this path is reached only after the token refresh and the
        // followings request have both finished.
        startActivity(Intent(this,MainActivityV2::class.java))
        finish()
    }

    /*
    * -----------------------------------------------------------
    * Helper Functions
    * ----------------------------------------------------------
    * */

    /**
     * Runs the callback after a three-second delay.
     * */
    private fun executeDelayed(callback: () -> Unit) {
        // Posting through the shared handler lets onDestroy cancel the screen change if the
        // activity dies first.
        handler.postDelayed({ callback() }, Constants.SPLASH_SCREEN_TIME)
    }

    /*
    * ---------------------------------------------------------------------------------------------
    * BaseView Functions
    * ---------------------------------------------------------------------------------------------
    * */
    override fun setToolbarTitle(title: String?) {

    }

    override fun showLoadingIndicator(enableBackground: Boolean) {

    }

    override fun hideLoadingIndicator() {

    }

    override fun showOfflineIndicator() {

    }

    override fun hideOfflineIndicator() {

    }

    override fun showErrorCustomToast(message: String?) {

    }

    override fun showInfoCustomToast(message: String?) {

    }
    /*
    * ---------------------------------------------------------------------------------------------
    * Life Cycle Functions
    * ---------------------------------------------------------------------------------------------
    * */
    override fun onDestroy() {
        // Disposes the presenter's pending requests and the delayed screen change so their
        // callbacks no longer run after destroy.
        presenter.unsubscribe()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
