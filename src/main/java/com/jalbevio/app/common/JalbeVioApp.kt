package com.jalbevio.app.common

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.jalbevio.app.R
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.LocaleManager

/**
 * @JalbeVioApp is the application class used for init time operations like (injections, configs, etc..).
 */

class JalbeVioApp : Application() {

    /**
     * Init ads and sL to inject application dependencies initState.
     */
    override fun onCreate() {
        super.onCreate()
        // Runs once per process, before any activity is created.
        MobileAds.initialize(this,getString(R.string.ad_mob_app_id))
        ServiceLocator.init(this)
    }

    //To get right language for views creation
    override fun attachBaseContext(base: Context) {
        // The application context gets the same locale as activities through BaseActivity, so
        // strings read from it match the UI.
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(base))
    }
}
