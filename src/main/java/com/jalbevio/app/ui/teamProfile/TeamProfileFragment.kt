/*
 * Shows one team's profile screen for the team key passed in through newInstance. When the view is
 * created, it attaches the navigation and league lists, sets the click listeners, and asks the
 * presenter to load the team. The presenter then calls back through the TeamInfoView methods for
 * the loading state, the loaded data and the result of each follow toggle. The loaded team is held
 * in teamInfo, which news navigation and follower-count updates read, so both first check that it
 * is initialized. Navigation entries and league rows open other fragments in the main container.
 */
package com.jalbevio.app.ui.teamProfile

import android.os.Bundle
import android.view.View

import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MiniLeague
import com.jalbevio.app.data.models.domain.NavigationItem
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.ui.leagueProfile.LeagueProfileFragment
import com.jalbevio.app.ui.leagueProfile.NavigationItemsAdapter
import com.jalbevio.app.ui.newsList.NewsListFragment
import com.jalbevio.app.ui.teamList.TeamListFragment
import com.jalbevio.app.ui.teamMatches.TeamMatchesListFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.formatThousandCount
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment

import kotlinx.android.synthetic.main.fragment_team_profile.*

import java.lang.ref.WeakReference

class TeamProfileFragment : BaseFragment(), TeamProfileContract.TeamInfoView {
    /**
     * Read once, when the fragment is constructed, and used for every localized team name on this
     * screen.
     */
    private val lang: Lang = LocaleManager.getLangEnum()
    /**
     * Set only by onTeamInfoLoaded, and replaced with an adjusted copy after a successful follow
     * toggle; until the first load arrives it is unset.
     */
    private lateinit var teamInfo: TeamInfo
    /**
     * Resolved on first access, which is the load request in onViewCreated. If the fragment was
     * built without the TEAM_KEY argument, this throws IllegalStateException with this message.
     */
    private val teamKey: String by lazy {
        checkNotNull(arguments?.getString(TEAM_KEY, null)) { "Team identifier is required" }
    }

    /**
     * Each tap on an entry is routed to onNavigationSelected.
     */
    private val navigationItemsAdapter: NavigationItemsAdapter by lazy {
        NavigationItemsAdapter { onNavigationSelected(it) }
    }

    /**
     * Tapping a league row adds a LeagueProfileFragment for that row's leagueId on top of this
     * screen, in the main container.
     */
    private val participatedInLeaguesAdapter: ParticipatedInLeaguesAdapter by lazy {
        ParticipatedInLeaguesAdapter {
            navigateToFragment(
                fragment = LeagueProfileFragment.newInstance(leagueId = it.leagueId),
                firstNavigateToFragment = false,
                containerResId = R.id.main_v2_fragments_container,
                transactionType = TransactionType.ADD
            )
        }
    }

    /**
     * Created on first use. The presenter holds this fragment only through a WeakReference, so it
     * does not keep the fragment alive.
     */
    private val teamInfoPresenter: TeamProfileContract.TeamInfoPresenter by lazy {
        TeamInfoPresenter(WeakReference(this))
    }

    override fun getLayoutResId(): Int = R.layout.fragment_team_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters and listeners are in place before the load is requested, so the presenter's
        // callbacks find the lists already attached.
        setUpViews()
        setUpClickListeners()
        teamInfoPresenter.loadTeamInfo(teamKey)
    }

    private fun setUpViews() {
        navigation_list.adapter = navigationItemsAdapter
        prepareNavigationList()
        participated_in_leagues_list.adapter = participatedInLeaguesAdapter
    }

    /**
     * Three fixed entries, shown in this order; each type matches a branch in
     * onNavigationSelected.
     */
    private fun prepareNavigationList() {
        val navItems = listOf(
            NavigationItem(
                title = getString(R.string.news),
                type = NavigationItem.NavigationType.NEWS,
                subTitle = getString(R.string.news_nav_details),
                imageResId = R.drawable.ic_communication
            ),
            NavigationItem(
                title = getString(R.string.fixtures),
                type = NavigationItem.NavigationType.MATCHES,
                subTitle = getString(R.string.previous_and_upcoming_matches),
                imageResId = R.drawable.ic_match
            ),
            NavigationItem(
                title = getString(R.string.team_list),
                type = NavigationItem.NavigationType.TEAM_LIST,
                subTitle = getString(R.string.official_team_members),
                imageResId = R.drawable.ic_clipboard
            )
        )
        navigationItemsAdapter.submitList(navItems)
    }

    private fun setUpClickListeners() {
        back_btn.setOnClickListener {
            onBackKeyPressed()
        }
        follow_team_btn.setOnClickListener {
            // Only the key is passed; the button's current label is not read here.
            teamInfoPresenter.toggleTeamFollowing(teamKey)
        }
    }


    /**
     * MATCHES and TEAM_LIST pass the team key and ADD their fragment over this one. Any other type
     * does nothing.
     */
    private fun onNavigationSelected(navItem: NavigationItem) {
        when (navItem.type) {
            NavigationItem.NavigationType.NEWS -> navigateToNewsFragment()
            NavigationItem.NavigationType.MATCHES -> {
                navigateToFragment(
                    fragment = TeamMatchesListFragment.newInstance(
                        teamKey
                    ),
                    firstNavigateToFragment = false,
                    containerResId = R.id.main_v2_fragments_container,
                    transactionType = TransactionType.ADD
                )
            }

            NavigationItem.NavigationType.TEAM_LIST -> {
                navigateToFragment(
                    fragment = TeamListFragment.newInstance(
                        teamKey
                    ),
                    firstNavigateToFragment = false,
                    containerResId = R.id.main_v2_fragments_container,
                    transactionType = TransactionType.ADD
                )
            }

            else -> {}
        }
    }

    private fun navigateToNewsFragment() {
        // The news list is filtered by the team name in the current language. This entry uses
        // REPLACE, while the other entries use ADD. With no team info (its load failed or found
        // nothing) there is no name to filter by, and the entry does nothing.
        if (!::teamInfo.isInitialized) return
        val teamNameQuery = teamInfo.localizedName(lang)
        val fragment = NewsListFragment.newInstance(query = teamNameQuery)
        navigateToFragment(
            fragment = fragment,
            firstNavigateToFragment = false,
            containerResId = R.id.main_v2_fragments_container,
            transactionType = TransactionType.REPLACE
        )
    }

    override fun onTeamInfoLoaded(teamInfoList: List<TeamInfo>, isFollowed: Boolean) {
        // The first element supplies the header fields. first() throws NoSuchElementException if
        // the list is empty.
        this.teamInfo = teamInfoList.first()

        fillTeamInfo(isFollowed)

        // Each element becomes a MiniLeague, and `!!` throws if any element has no leagueId.
        // distinct() removes repeats by MiniLeague equality, so three elements covering two
        // leagues give a count of 2.
        val participatedInLeagues = teamInfoList.map {
            MiniLeague(
                leagueId = it.leagueId!!,
                leagueName = it.leagueName,
                leagueArName = it.leagueArName,
                countryName = it.countryName,
                countryArName = it.countryArName,
                leagueLogo = it.leagueLogo,
            )
        }.distinct()
        // The number of distinct leagues fills the format argument of in_x_competitions.
        team_leagues_count.text = getString(
            R.string.in_x_competitions, participatedInLeagues.size
        )
        participatedInLeaguesAdapter.submitList(participatedInLeagues)
    }

    /**
     * Needs teamInfo to be set already; it is called only from onTeamInfoLoaded, right after the
     * assignment. The toolbar and the header show the same localized name.
     */
    private fun fillTeamInfo(isTeamFollowed: Boolean) {
        follow_team_btn.setText(if (isTeamFollowed) R.string.following else R.string.follow)

        val teamName = teamInfo.localizedName(lang)
        toolbar_title.text = teamName

        team_name_text.text = teamName
        team_followers_count.text = teamInfo.followers.formatThousandCount()

        team_logo_image.loadImage(teamInfo.teamBadge)
    }

    override fun setTeamInfoLoading(isLoading: Boolean) {
        // While loading, the whole profile root is hidden behind the base indicator; when loading
        // ends, this is reversed.
        if (isLoading) {
            base_loading_indicator.makeVisible()
            root_team_profile.makeGone()
        } else {
            base_loading_indicator.makeGone()
            root_team_profile.makeVisible()
        }
    }

    override fun setFollowBtnLoading(isLoading: Boolean) {
        // The button is disabled and its label cleared while the toggle runs. The label is not
        // restored in the else branch; the success and fail callbacks set it.
        if (isLoading) {
            follow_team_btn.isEnabled = false
            follow_team_btn.text = ""
            follow_team_loading_indicator.makeVisible()
        } else {
            follow_team_btn.isEnabled = true
            follow_team_loading_indicator.makeGone()
        }
    }

    override fun onFollowToggleSuccess(isFollowed: Boolean) {
        // The button label is updated before the guard, so it changes even when no team info
        // exists.
        if (isFollowed) {
            follow_team_btn.setText(R.string.following)
            // The count is adjusted from the team's count, since the label may be shortened ("1.3K");
            // without team info there is no count to adjust.
            if (!::teamInfo.isInitialized) return
            // The local count moves by one without a reload, for example from 1299 to 1300, and
            // the label is formatted again from the new number.
            teamInfo = teamInfo.copy(followers = teamInfo.followers.plus(1))
            team_followers_count.text = teamInfo.followers.formatThousandCount()
        } else {
            follow_team_btn.setText(R.string.follow)
            if (!::teamInfo.isInitialized) return
            // Unfollowing lowers the stored count by one in the same way.
            teamInfo = teamInfo.copy(followers = teamInfo.followers.minus(1))
            team_followers_count.text = teamInfo.followers.formatThousandCount()
        }
    }

    /**
     * Puts the label back to match the follow state given by the presenter. The follower count is
     * left as it was.
     */
    override fun onFollowToggleFail(isFollowed: Boolean) {
        if (isFollowed) {
            follow_team_btn.setText(R.string.following)
        } else {
            follow_team_btn.setText(R.string.follow)
        }
    }

    override fun onStopFragment() {
        // Presenter work still running when the fragment stops carries on, and lands on return.
    }

    override fun onDestroyView() {
        // Stops presenter work when the fragment's view goes.
        teamInfoPresenter.unsubscribe()
        // The presenter is unsubscribed before the base class tears the view down.
        super.onDestroyView()
    }

    /**
     * Left empty; this screen shows loading through setTeamInfoLoading and setFollowBtnLoading.
     */
    override fun hideLoadingIndicator() {
    }

    /**
     * Also empty, for the same reason as hideLoadingIndicator.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {
    }

    companion object {
        private const val TEAM_KEY = "TEAM_KEY"
        /**
         * Stores the key under TEAM_KEY in the arguments Bundle, which is where the lazy teamKey
         * reads it from.
         */
        fun newInstance(teamKey: String): TeamProfileFragment {
            return TeamProfileFragment().apply {
                arguments = Bundle().apply {
                    putString(TEAM_KEY, teamKey)
                }
            }
        }
    }
}
