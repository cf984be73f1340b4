package com.jalbevio.app.ui.follow

import android.os.Bundle
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseActivity
import com.jalbevio.app.ui.follow.followTeams.FollowTeamsFragment
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment

/**
 * Hosts the follow screens after sign-in: teams first, then leagues.
 */
class FollowActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow)
        // On recreation the FragmentManager restores the shown fragment.
        if (savedInstanceState == null) {
            navigateToFragment(FollowTeamsFragment(), true, R.id.follow_fragments_container)
        }
    }
}
