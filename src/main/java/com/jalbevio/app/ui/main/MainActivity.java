/*
 * Hosts the main screen: a toolbar, a side drawer and a bottom navigation bar around one fragment
 * container that swaps between news, live scores and search. Selections from both the bottom bar
 * and the drawer menu go through onNavigationItemSelected into navigateToFragment. That method
 * tags each fragment by its class name and skips the swap when that fragment is already shown. The
 * drawer's text items open the contact, about and terms screens as separate activities. A
 * presenter created in onCreate watches connectivity between onResume and onPause to toggle the
 * offline banner, and it saves likes and filters each time the screen pauses.
 */
package com.jalbevio.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalbevio.app.R;
import com.jalbevio.app.common.BaseActivity;
import com.jalbevio.app.ui.about.AboutActivity;
import com.jalbevio.app.ui.contactUs.ContactUsActivity;
import com.jalbevio.app.ui.liveScores.LiveScoresFragment;
import com.jalbevio.app.ui.news.NewsFragment;
import com.jalbevio.app.ui.search.SearchFragment;
import com.jalbevio.app.ui.termsAndConditions.TermsAndConditionsActivity;
import com.jalbevio.app.utils.DisplayUtils;

public class MainActivity extends BaseActivity implements MainActivityContract.View,
        BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, BottomNavigationView.OnNavigationItemReselectedListener {

    private MainActivityContract.Presenter presenter;

    private RelativeLayout toolbarLayout;
    private NavigationView navigationDrawer;
    private TextView noInternetIndicator;
    private DrawerLayout drawerLayout;
    private ImageButton toolbarLeftBtn;
    private ImageButton toolbarRightBtn;
    private TextView toolbarTitle;
    private BottomNavigationView bottomNavigationBar;
    private TextView contactUsMenuItem;
    private TextView about3bontMenuItem;
    private TextView termsConditionsMenuItem;

    /**
     * This flag is cleared after the first commit, or at once on recreation. The first fragment
     * is kept off the back stack, so pressing back from it leaves the activity instead of showing
     * an empty container.
     */
    boolean firstNavigateToFragment = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtils.changeStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The presenter is built first, then views are looked up, then listeners are attached;
        // prepViews uses fields that initViews fills.
        initComponents();
        initViews();
        prepViews();

        // NewsFragment is the start screen. Being the first navigation, it is not added to the
        // back stack. On recreation the FragmentManager restores the shown screen and its back
        // stack, so every later navigation is added to it.
        if (savedInstanceState == null)
            navigateToFragment(new NewsFragment());
        else
            firstNavigateToFragment = false;
    }

    private void initComponents() {
        // The activity serves both as the view the presenter reports to and as the context it
        // reads the saved likes and filters with.
        presenter = new MainActivityPresenter(this, this);
    }

    private void initViews() {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        navigationDrawer = findViewById(R.id.navigation_drawer);
        noInternetIndicator = findViewById(R.id.no_internet_indicator);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbarLeftBtn = findViewById(R.id.toolbar_left_btn);
        toolbarRightBtn = findViewById(R.id.toolbar_right_btn);
        toolbarTitle = findViewById(R.id.toolbar_title);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        // These three items are text views inside the drawer layout rather than menu entries. They
        // are therefore found through the drawer and handled by onClick, not by the menu listener.
        contactUsMenuItem = navigationDrawer.findViewById(R.id.contact_us_menu_item);
        about3bontMenuItem = navigationDrawer.findViewById(R.id.about_3bont_menu_item);
        termsConditionsMenuItem = navigationDrawer.findViewById(R.id.terms_conditions_menu_item);
    }

    private void prepViews() {
        bottomNavigationBar.setOnNavigationItemSelectedListener(this);
        bottomNavigationBar.setOnNavigationItemReselectedListener(this);
        navigationDrawer.setNavigationItemSelectedListener(this);
        // Passing null removes the tint, so the bottom bar icons keep their own drawable colors.
        bottomNavigationBar.setItemIconTintList(null);
        toolbarLeftBtn.setOnClickListener(this);
        noInternetIndicator.setOnClickListener(this);
        contactUsMenuItem.setOnClickListener(this);
        about3bontMenuItem.setOnClickListener(this);
        termsConditionsMenuItem.setOnClickListener(this);
        prepKeyboardListener();
    }

    private void prepKeyboardListener() {
        // Runs on every layout pass of the drawer layout, hiding the bottom bar while a soft
        // keyboard most likely takes up the screen.
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 2000 px root and a 1300 px drawer layout give 700 px. If 200 dp
                // converts to 400 px, the bar is hidden; once the keyboard closes, the difference
                // falls below that and the bar returns.
                int heightDiff = drawerLayout.getRootView().getHeight() - drawerLayout.getHeight();
                //convert 200dp to pixels
                if (heightDiff > DisplayUtils.convertDpToPixel(200)) { // if more than 200 dp, it's probably a keyboard...
                    if (bottomNavigationBar.getVisibility() != View.GONE)
                        bottomNavigationBar.setVisibility(View.GONE);
                } else {
                    if (bottomNavigationBar.getVisibility() != View.VISIBLE)
                        bottomNavigationBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void navigateToFragment(Fragment fragment) {
        // The simple class name is the tag, so fragments are identified per class;
        // onNavigationItemReselected relies on this to find NewsFragment by name.
        String tag = fragment.getClass().getSimpleName();
        // Choosing the fragment already on screen does nothing, so repeated taps add no duplicate
        // back stack entries.
        if (!isFragmentVisible(tag)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The four animations are enter, exit, pop enter and pop exit, so both moving forward
            // and going back fade.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.container, fragment, tag);
            // Later screens are pushed under their tag, so back returns to the screen they
            // replaced.
            if (!firstNavigateToFragment)
                transaction.addToBackStack(tag);
            transaction.commit();
            firstNavigateToFragment = false;
        }
    }

    private boolean isFragmentVisible(String tag) {
        // A fragment found by tag but not resumed, for example one replaced and kept on the back
        // stack, counts as not visible. Navigating to it then commits a new instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return (fragment != null && fragment.isResumed());
    }

    @Override
    public void showLoadingIndicator(boolean enableBackground) {
        //not used
    }

    @Override
    public void showErrorCustomToast(String message) {
        //not used
    }

    @Override
    public void showInfoCustomToast(String message) {
        //not used
    }

    @Override
    public void hideLoadingIndicator() {
        //not used
    }

    @Override
    public void setToolbarTitle(String title){
        toolbarTitle.setText(title);
    }

    /**
     * The presenter calls these two methods on each connectivity change it observes.
     */
    @Override
    public void showOfflineIndicator() {
        noInternetIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOfflineIndicator() {
        noInternetIndicator.setVisibility(View.GONE);
    }

    public ImageButton getToolbarLeftBtn() {
        return toolbarLeftBtn;
    }

    public ImageButton getToolbarRightBtn() {
        return toolbarRightBtn;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DisplayUtils.hideKeyboard(this);
        drawerLayout.closeDrawer(navigationDrawer);
        switch (item.getItemId()) {
            case R.id.navigate_home_news:
                navigateToFragment(new NewsFragment());
                break;
            case R.id.navigate_live_scores:
                navigateToFragment(new LiveScoresFragment());
                break;
            case R.id.navigate_search:
                navigateToFragment(new SearchFragment());
                break;
        }
        return true;
    }

    /**
     * position is a zero-based index into the bottom bar menu; this method only moves the checked
     * mark and swaps no fragment.
     */
    public void setBottomNavigationPos(int position) {
        bottomNavigationBar.getMenu().getItem(position).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_btn:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.no_internet_indicator:
                // The banner stays hidden only until the presenter reports connectivity again,
                // which shows it once more if the device is still offline.
                noInternetIndicator.setVisibility(View.GONE);
                break;
            case R.id.contact_us_menu_item:
                drawerLayout.closeDrawer(navigationDrawer);
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.about_3bont_menu_item:
                drawerLayout.closeDrawer(navigationDrawer);
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.terms_conditions_menu_item:
                drawerLayout.closeDrawer(navigationDrawer);
                startActivity(new Intent(this, TermsAndConditionsActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; otherwise the default handling pops the
        // fragment back stack or leaves the activity.
        if (drawerLayout.isDrawerOpen(navigationDrawer)) {
            drawerLayout.closeDrawer(navigationDrawer);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Likes and filters are written to storage on each pause, and then the connectivity
        // subscription is dropped, so no banner updates reach a screen that is not in front.
        presenter.saveFiltersToDeviceStorage();
        presenter.saveLikesToDeviceStorage();
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes anew each time the screen comes to the front, paired with the unsubscribe in
        // onPause.
        presenter.onResume(this);
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Reselecting home while news is shown passes the tap to the fragment; otherwise news
            // is shown again.
            case R.id.navigate_home_news:
                if (isFragmentVisible("NewsFragment")) {
                    // The cast holds because navigateToFragment tags each fragment with its simple
                    // class name.
                    NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag("NewsFragment");
                    if (newsFragment != null) {
                        newsFragment.onHomeReselected();
                    }
                } else {
                    navigateToFragment(new NewsFragment());
                }
                break;
            case R.id.navigate_live_scores:
                // For these items navigateToFragment ignores the tap while that fragment is shown,
                // so reselecting then does nothing.
                navigateToFragment(new LiveScoresFragment());
                break;
            case R.id.navigate_search:
                navigateToFragment(new SearchFragment());
                break;
        }
    }

    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    public void showToolbar(){
        toolbarLayout.setVisibility(View.VISIBLE);
    }
}
