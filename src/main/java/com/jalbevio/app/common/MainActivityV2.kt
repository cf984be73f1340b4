/*
 * Hosts the main screen, which is a fragment container driven by a bottom navigation bar plus a
 * side drawer of links. The live scores fragment is added on a fresh start only. The selected tab
 * is marked by underlining its title with a span, and each selection clears every underline before
 * underlining the tapped item. The drawer is locked against swipe gestures, so only the menu
 * button opens it. Fragments call hideSideMenu and showSideMenu to toggle that button.
 */
package com.jalbevio.app.common

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalbevio.app.R
import com.jalbevio.app.ui.about.AboutActivity
import com.jalbevio.app.ui.allnews.AllNewsFragment
import com.jalbevio.app.ui.allstadium.AllStadiumFragment
import com.jalbevio.app.ui.contactUs.ContactUsActivity
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.profile.ProfileFragment
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.openWebPage
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite

class MainActivityV2 : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColorToSolidWhite()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_v2)
        // After recreation the fragment manager restores the previous fragment, so adding another
        // here would stack a duplicate in the container.
        if(savedInstanceState == null){
            navigateToFragment(LiveScoresFragment(),true,R.id.main_v2_fragments_container)
        }

        // Underlining first menu item as a default item.
        val menuItem = findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(0)
        underlineMenuItem(menuItem)

        // Removing default icon tint.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).itemIconTintList = null

        // Preparing listeners for bottom navigation items.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnItemSelectedListener {
            // Only the tapped item stays underlined.
            removeItemsUnderline(findViewById(R.id.bottom_navigation))
            underlineMenuItem(it)
            when(it.itemId){
                R.id.navigate_live_scores -> {
                    // The live scores tab restarts this activity rather than swapping a fragment.
                    // The new instance gets a null savedInstanceState, so it adds
                    // LiveScoresFragment again, and finish() drops the old instance from the back
                    // stack.
                    startActivity(Intent(this@MainActivityV2,MainActivityV2::class.java))
                    finish()
                }
                R.id.navigate_news -> {
                    // A new fragment instance is created every time this listener runs for the
                    // tab.
                    navigateToFragment(AllNewsFragment(),false,R.id.main_v2_fragments_container)
                }
                R.id.navigate_profile -> {
                    navigateToFragment(ProfileFragment(),false,R.id.main_v2_fragments_container)
                }
                R.id.navigate_stadium -> {
                    navigateToFragment(AllStadiumFragment(),false,R.id.main_v2_fragments_container)
                }
            }
            // Returning true lets the bar show the tapped item as selected. Returning false would
            // leave the previous item highlighted.
            return@setOnItemSelectedListener true
        }

        // Locking the drawer layout to cancel drawer opening by dragging.
        findViewById<DrawerLayout>(R.id.drawer_root_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setupClickListeners()
    }

    /**
     * Function underlines the passed menu item [item].
     */
    private fun underlineMenuItem(item : MenuItem){
        val spanString = SpannableString(item.title)
        // The span covers the whole title. For example, "News" has length 4, so the underline
        // spans 0 to 4. Flags of 0 set no inclusive or exclusive behaviour.
        spanString.setSpan(UnderlineSpan(),0,spanString.length,0)
        item.title = spanString
    }

    private fun removeItemsUnderline(bottomNavigationView : BottomNavigationView){
        // Every item is reset, not just the previously selected one, so no state is needed to
        // track which item carries the underline.
        for (i in 0 until bottomNavigationView.menu.size()) {
            val item: MenuItem = bottomNavigationView.menu.getItem(i)
            // toString() drops all spans, so the title is reassigned as plain text without the
            // underline.
            item.title = item.title.toString()
        }
    }

    /**
     * Function sets up all needed click listeners for the main navigation and the drawer layout.
     */
    private fun setupClickListeners(){

        findViewById<ImageButton>(R.id.open_side_menu_btn).setOnClickListener {
            // The lock mode blocks only user gestures, so this programmatic open still works.
            findViewById<DrawerLayout>(R.id.drawer_root_layout).openDrawer(Gravity.START)
        }

        findViewById<TextView>(R.id.contact_us_menu_item).setOnClickListener {
            startActivity(Intent(this@MainActivityV2,ContactUsActivity::class.java))
        }

        findViewById<TextView>(R.id.terms_conditions_menu_item).setOnClickListener {
            openWebPage("https://www.scoreapp.example/terms")
        }

        findViewById<TextView>(R.id.about_3bont_menu_item).setOnClickListener {
            startActivity(Intent(this@MainActivityV2,AboutActivity::class.java))
        }

        findViewById<TextView>(R.id.privacy_and_policy_item).setOnClickListener {
            openWebPage("https://www.scoreapp.example/privacy")
        }
    }

    /**
     * Functions used from fragments to hide/show the side menu button directly.
     */
    fun hideSideMenu(){
        // The safe call skips the change if this layout has no such button.
        findViewById<ImageButton>(R.id.open_side_menu_btn)?.makeGone()
    }

    fun showSideMenu(){
        findViewById<ImageButton>(R.id.open_side_menu_btn)?.visibility = View.VISIBLE
    }

}
