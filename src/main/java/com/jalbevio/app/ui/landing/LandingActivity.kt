package com.jalbevio.app.ui.landing

import android.os.Bundle
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseActivity
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment

/**
 * Hosts the sign-in screens, starting on the landing choices.
 */
class LandingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        // On recreation the FragmentManager restores the shown fragment.
        if (savedInstanceState == null) {
            navigateToFragment(MainLandingFragment(), true, R.id.landing_fragments_container)
        }
    }
}
