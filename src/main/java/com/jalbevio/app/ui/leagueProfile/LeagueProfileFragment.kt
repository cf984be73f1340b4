/*
 * Shows a league's profile: header details, a follow toggle, a four-row standings preview, the
 * next two matches, and links to news and fixtures. Three presenters each hold the fragment
 * through a WeakReference and call back into it through the LeagueProfileContract view methods.
 * Control runs in a chain: onViewCreated asks for league info, and only onLeagueInfoLoaded stores
 * currentLeague and then requests the standings and the match range. Follow clicks, the
 * all-standings button and the news link all read currentLeague, so they rely on that first
 * callback having run.
 */
package com.jalbevio.app.ui.leagueProfile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.NavigationItem
import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.ui.leagueMatchesList.LeagueMatchesListFragment
import com.jalbevio.app.ui.leagueStandings.LeagueStandingFragment
import com.jalbevio.app.ui.liveScores.leaguesPerDay.MatchesV2Adapter
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.LeagueProfileContract
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.LeagueStandingsPresenter
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.MatchesEventsPresenter
import com.jalbevio.app.ui.newsList.NewsListFragment
import com.jalbevio.app.ui.teamProfile.TeamProfileFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.formatThousandCount
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Acts as the view for three contracts at once, so each presenter sees only its own callbacks
 * while they all share this fragment's state.
 */
class LeagueProfileFragment :
    BaseFragment(),
    LeagueProfileContract.LeagueStandingsView,
    LeagueProfileContract.LeagueProfileView,
    LeagueProfileContract.MatchesEventsView {

    /**
     * Read once when the fragment object is built, and every localized name below uses it, so a
     * locale change only shows up in a new instance.
     */
    private val lang = LocaleManager.getLangEnum()

    /**
     * Resolved on first use from the arguments written by newInstance. If the argument is absent,
     * error throws IllegalStateException at that first access, which is the loadLeagueInfo call in
     * onViewCreated.
     */
    private val leagueId: String by lazy {
        arguments?.getString(LEAGUE_ID_KEY)
            ?: error("Team identifier is required")
    }

    private val navigationItemsAdapter by lazy {
        NavigationItemsAdapter { navigationItem ->
            onNavigationSelected(
                navigationItem
            )
        }
    }

    /**
     * Tapping a standings row opens that team's profile with ADD in the main container rather than
     * replacing this screen.
     */
    private val standingsAdapter by lazy {
        BasicStandingsAdapter { teamStanding ->
            navigateToFragment(
                TeamProfileFragment.newInstance(teamStanding.teamId),
                firstNavigateToFragment = false,
                containerResId = R.id.main_v2_fragments_container,
                transactionType = TransactionType.ADD
            )
        }
    }

    /**
     * Each presenter is created lazily on first use and gets only a WeakReference to this
     * fragment, so the presenter does not keep the fragment reachable.
     */
    private val leagueStandingsPresenter: LeagueProfileContract.LeagueStandingsPresenter by lazy {
        LeagueStandingsPresenter(WeakReference(this))
    }

    private val leagueProfilePresenter: LeagueProfileContract.LeagueProfilePresenter by lazy {
        LeagueProfilePresenter(WeakReference(this))
    }

    private val matchesEventsPresenter: LeagueProfileContract.MatchesEventsPresenter by lazy {
        MatchesEventsPresenter(WeakReference(this))
    }

    /**
     * Set up for a short preview list: no vertical time separator, the match date always shown and
     * scores hidden; the first argument is passed as null.
     */
    private val matchesV2Adapter by lazy {
        MatchesV2Adapter(
            null,
            showVerticalTimeSeparator = false,
            forceShowMatchDate = true,
            hideMatchScore = true
        )
    }

    /**
     * Holds the full standings for the all-standings screen, while the preview shows only four
     * rows. It stays null until the first standings callback, so the all-standings button does
     * nothing before then.
     */
    private var allStandings: List<TeamStanding>? = null
    /**
     * Set only in onLeagueInfoLoaded and replaced by a copy after each successful follow toggle.
     * Reading it before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLeague: LeagueV2

    override fun getLayoutResId(): Int = R.layout.fragment_league_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setUpClickListeners()

        // Views and listeners are wired before this request, so the adapters are attached when
        // results arrive. Standings and matches are not requested here; they follow once league
        // info has loaded.
        leagueProfilePresenter.loadLeagueInfo(leagueId)
    }

    private fun setUpViews() {
        prepareNavigationList()

        requireView().findViewById<RecyclerView>(R.id.league_standings_list).apply {
            adapter = standingsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.upcoming_matches_list).apply {
            adapter = matchesV2Adapter
        }
    }

    /**
     * A null league leaves every header view unchanged. The parameter shadows the property of the
     * same name.
     */
    private fun fillLeagueInfo(currentLeague: LeagueV2?) {
        currentLeague?.let {
            val leagueName = it.localizedLeagueName(lang)
            requireView().findViewById<TextView>(R.id.toolbar_title).text = leagueName
            requireView().findViewById<TextView>(R.id.league_name_text).text = leagueName
            requireView().findViewById<TextView>(R.id.league_followers_count).text =
                it.followers.formatThousandCount()
            requireView().findViewById<TextView>(R.id.league_country_text).text =
                it.localizedCountryName(lang)
            requireView().findViewById<ImageView>(R.id.league_logo_image)
                .loadImage(it.leagueLogo)
        }
    }

    private fun prepareNavigationList() {
        // The order of this list is the display order, and each item's type decides its
        // destination in onNavigationSelected.
        val navigationList = listOf(
            NavigationItem(
                getString(R.string.news), NavigationItem.NavigationType.NEWS,
                getString(R.string.news_nav_details),
                R.drawable.ic_communication
            ),
            NavigationItem(
                getString(R.string.fixtures), NavigationItem.NavigationType.MATCHES,
                getString(R.string.previous_and_upcoming_matches),
                R.drawable.ic_match
            )
        )
        requireView().findViewById<RecyclerView>(R.id.navigation_list).apply {
            adapter = navigationItemsAdapter
        }
        navigationItemsAdapter.submitList(navigationList)
    }

    private fun setUpClickListeners() {
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackKeyPressed()
        }

        requireView().findViewById<Button>(R.id.follow_league_btn).setOnClickListener {
            // Reads currentLeague, so this click depends on onLeagueInfoLoaded having run.
            leagueProfilePresenter.toggleLeagueFollowing(currentLeague.leagueId)
        }

        requireView().findViewById<TextView>(R.id.all_standings_btn).setOnClickListener {
            allStandings?.let { standings ->

                val leagueName = currentLeague.localizedLeagueName(lang)
                val countryName = currentLeague.localizedCountryName(lang)

                // Passes the full stored list rather than the four-row preview, plus the league's
                // name, country and logo for that screen's header.
                navigateToFragment(
                    LeagueStandingFragment.newInstance(
                        standings,
                        leagueName,
                        countryName,
                        currentLeague.leagueLogo
                    ),
                    firstNavigateToFragment = false,
                    containerResId = R.id.main_v2_fragments_container,
                    transactionType = TransactionType.ADD
                )
            }
        }

        requireView().findViewById<TextView>(R.id.all_upcoming_matches_btn).setOnClickListener {
            // Opens the league matches list with isUpcoming true, unlike the fixtures navigation
            // item, which passes false.
            navigateToLeagueMatches(isUpcoming = true)
        }
    }

    /**
     * Example: with 18 teams the empty text is hidden, the count string gets 18, and rows are
     * shown for the first four teams. With an empty list the empty text shows and the count reads
     * 0.
     */
    override fun onTeamsStandingsInLeagueLoaded(teamsStandings: List<TeamStanding>) {
        if (teamsStandings.isEmpty()) {
            requireView().findViewById<TextView>(R.id.standings_empty_text).makeVisible()
        } else {
            requireView().findViewById<TextView>(R.id.standings_empty_text).makeGone()
        }

        requireView().findViewById<TextView>(R.id.league_teams_count).text =
            getString(R.string.x_teams, teamsStandings.size)

        allStandings = teamsStandings
        standingsAdapter.submitList(teamsStandings.take(4))
    }

    fun onNavigationSelected(navigationItem: NavigationItem) {
        // Only NEWS and MATCHES lead anywhere; any other type falls into the empty branch and is
        // ignored.
        when (navigationItem.type) {
            NavigationItem.NavigationType.NEWS -> navigateToNewsFragment()
            NavigationItem.NavigationType.MATCHES -> navigateToLeagueMatches(isUpcoming = false)
            else -> {}
        }

    }

    private fun navigateToNewsFragment() {
        val leagueName = currentLeague.localizedLeagueName(lang)
        // Unlike the other destinations this one uses REPLACE, and the news list is keyed by the
        // localized league name rather than the league id.
        navigateToFragment(
            NewsListFragment.newInstance(leagueName),
            firstNavigateToFragment = false,
            containerResId = R.id.main_v2_fragments_container,
            transactionType = TransactionType.REPLACE
        )
    }

    private fun navigateToLeagueMatches(isUpcoming: Boolean) {
        navigateToFragment(
            LeagueMatchesListFragment.newInstance(leagueId, isUpcoming),
            firstNavigateToFragment = false,
            containerResId = R.id.main_v2_fragments_container,
            transactionType = TransactionType.ADD
        )
    }

    override fun showStandingsLoading() {
        requireView().findViewById<ProgressBar>(R.id.standings_loading_indicator).makeVisible()
    }

    override fun hideStandingsLoading() {
        requireView().findViewById<ProgressBar>(R.id.standings_loading_indicator).makeGone()
    }

    override fun hideLoadingIndicator() {
        /*we are not using the base loading */
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        /*we are not using the base loading */
    }

    override fun setFollowBtnLoading(isLoading: Boolean) {
        // While loading, the button is disabled and its label cleared so the progress indicator
        // stands in its place. The false branch restores only the enabled state and the indicator;
        // the label is set by onFollowToggleSuccess or onFollowToggleFail.
        if (isLoading) {
            requireView().findViewById<Button>(R.id.follow_league_btn).isEnabled = false
            requireView().findViewById<Button>(R.id.follow_league_btn).text = ""
            requireView().findViewById<ProgressBar>(R.id.follow_league_loading_indicator)
                .makeVisible()
        } else {
            requireView().findViewById<Button>(R.id.follow_league_btn).isEnabled = true
            requireView().findViewById<ProgressBar>(R.id.follow_league_loading_indicator)
                .makeGone()
        }
    }

    override fun onLeagueInfoLoaded(league: LeagueV2, isFollowed: Boolean) {
        // Assigned first because fillLeagueInfo, the click handlers and later follow toggles all
        // read it.
        currentLeague = league

        requireView().findViewById<Button>(R.id.follow_league_btn)
            .setText(if (isFollowed) R.string.unfollow else R.string.follow)

        fillLeagueInfo(currentLeague)
        // Standings and matches are requested only from here, so both wait for league info to
        // load.
        leagueStandingsPresenter.getTeamsStandingsInLeague(leagueId)

        // The range runs from today to the same day of the month three months ahead, using
        // Calendar month arithmetic. A day past the end of the shorter target month is clamped to
        // that month's last day.
        matchesEventsPresenter.loadLeagueMatchesByDateRange(
            Date.today(), Date.fromCalendar(Calendar.getInstance().apply {
                add(Calendar.MONTH, 3)
            }), leagueId
        )
    }

    override fun setLeagueInfoLoading(isLoading: Boolean) {
        if (isLoading) {
            // Hides the whole profile layout behind the page-wide indicator while league info
            // loads, so partly filled header views are never shown.
            requireView().findViewById<ConstraintLayout>(R.id.root_league_profile).makeGone()
            requireView().findViewById<ProgressBar>(R.id.base_loading_indicator).makeVisible()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.root_league_profile).makeVisible()
            requireView().findViewById<ProgressBar>(R.id.base_loading_indicator).makeGone()
        }

    }

    override fun onFollowToggleSuccess(isFollowed: Boolean) {
        // isFollowed is the new state, and the button label then offers the opposite action.
        if (isFollowed) {
            requireView().findViewById<Button>(R.id.follow_league_btn).setText(R.string.unfollow)
            // Works from the league's count, not the label, which may be shortened ("1.5K").
            currentLeague = currentLeague.copy(followers = currentLeague.followers.inc())
            requireView().findViewById<TextView>(R.id.league_followers_count).text =
                    currentLeague.followers.formatThousandCount()
        } else {
            requireView().findViewById<Button>(R.id.follow_league_btn).setText(R.string.follow)
            // Mirrors the follow branch: one is taken off the stored count and the label is
            // derived again from that count.
            currentLeague = currentLeague.copy(followers = currentLeague.followers.dec())
            requireView().findViewById<TextView>(R.id.league_followers_count).text =
                    currentLeague.followers.formatThousandCount()
        }
    }

    override fun onFollowToggleFail(isFollowed: Boolean) {
        // Only the button label is reset from isFollowed. The follower count is left alone because
        // it changes only on success.
        if (isFollowed) {
            requireView().findViewById<Button>(R.id.follow_league_btn).setText(R.string.unfollow)
        } else {
            requireView().findViewById<Button>(R.id.follow_league_btn).setText(R.string.follow)
        }
    }

    override fun onLeagueMatchesByDateRangeLoaded(groupedLiveScoresEvents: List<GroupedByLeagueMatches>) {
        // Matches from all groups are flattened in group order and cut to two. For example, groups
        // of three and one matches show the first two matches of the first group.
        matchesV2Adapter.submitList(
            groupedLiveScoresEvents.flatMap { it.matches }.take(2)
        )
    }

    override fun showMatchesEventsLoading() {
        requireView().findViewById<ProgressBar>(R.id.upcoming_matches_loading_indicator)
            .makeVisible()
    }

    override fun hideMatchesEventsLoading() {
        requireView().findViewById<ProgressBar>(R.id.upcoming_matches_loading_indicator).makeGone()
    }

    /**
     * Loads still running when the screen stops carry on, and land on return.
     */
    override fun onStopFragment() {
    }

    override fun onDestroyView() {
        leagueStandingsPresenter.unsubscribe()
        matchesEventsPresenter.unsubscribe()
        super.onDestroyView()
    }

    companion object {
        /**
         * The key is written only by newInstance and read only by the lazy leagueId property.
         */
        private const val LEAGUE_ID_KEY = "LEAGUE_ID_KEY"

        fun newInstance(leagueId: String) = LeagueProfileFragment().apply {
            arguments = Bundle().apply {
                putString(LEAGUE_ID_KEY, leagueId)
            }
        }
    }
}
