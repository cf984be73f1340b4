/*
 * Shows one match's details tab: referee, stadium, kick-off time or the event list, and a
 * side-by-side standings comparison of the two teams. The match arrives as a parcelable argument
 * and is read in onCreate. onViewCreated fills the views from it, then asks the presenter for the
 * league table. The presenter's callbacks fill the standings group and cache the full table for
 * the standings button. updateMatch swaps in a newer match, and onStopFragment unsubscribes the
 * presenter.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator

import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.ui.leagueStandings.LeagueStandingFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.toLocalizedNumber

import kotlinx.android.synthetic.main.fragment_match_details_tab.view.*

import java.lang.ref.WeakReference
import java.util.Calendar

class MatchDetailsTabFragment : BaseFragment(), LeagueProfileContract.LeagueStandingsView {

    companion object {
        private const val MATCH_KEY = "MATCH_KEY"

        /**
         * The match goes into the arguments bundle so onCreate can read it back, including when
         * Android recreates the fragment from saved state.
         */
        fun newInstance(match: MatchV2): MatchDetailsTabFragment {
            val fragment = MatchDetailsTabFragment()

            val args = Bundle()
            args.putParcelable(MATCH_KEY, match)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var targetMatch: MatchV2
    /**
     * Stays null until a non-empty table loads, so the standings button does nothing before then
     * or after an empty result.
     */
    private var teamsStandings: List<TeamStanding>? = null
    override fun getLayoutResId(): Int = R.layout.fragment_match_details_tab
    /**
     * Read once, when the fragment is constructed; the standings callback queries LocaleManager
     * again each time instead.
     */
    private val lang = LocaleManager.getLangEnum()
    private val matchEventsAdapter by lazy { MatchEventsAdapter() }
    private val leagueStandingsPresenter: LeagueProfileContract.LeagueStandingsPresenter by lazy {
        LeagueStandingsPresenter(WeakReference(this))
    }
    private val calendar by lazy { Calendar.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the argument is missing or is not a MatchV2.
        targetMatch =
            arguments?.getParcelable<Parcelable>(MATCH_KEY) as? MatchV2 ?: error("Match object is required")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepViews()
        fillViews()
        setupClickListeners()

        // Requested after the views are filled. The callbacks below dereference view!!, so they
        // need the view to exist when they arrive.
        leagueStandingsPresenter.getTeamsStandingsInLeague(targetMatch.leagueId)
    }

    private fun setupClickListeners(){
        view!!.nav_to_standings_details_btn.setOnClickListener {
            teamsStandings?.let {
                val leagueStandingFragment = LeagueStandingFragment.newInstance(
                    leaguesStandings = it,
                    leagueName = targetMatch.localizedLeagueName(lang),
                    leagueCountryName = targetMatch.countryName,
                    leagueLogoUrl = targetMatch.leagueLogo
                )
                // Kept on the back stack, so back returns to this tab.
                navigateToFragment(
                    fragment = leagueStandingFragment,
                    firstNavigateToFragment = false,
                    containerResId = R.id.main_v2_fragments_container
                )
            }
        }
    }

    private fun prepViews(){
        view!!.match_events_list.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = matchEventsAdapter
        }
    }

    private fun fillViews(){
        // The trim is used only to test for blankness; the text shown is the untrimmed original.
        // For example, " Ali " shows " Ali ", while "   " or null shows not_available.
        view!!.referee_name.text = targetMatch
            .matchReferee
            ?.trim()
            .let { if (it.isNullOrEmpty()) getString(R.string.not_available) else targetMatch.matchReferee }

        view!!.stadium_name.text = targetMatch
            .matchStadium
            ?.trim()
            .let { if (it.isNullOrEmpty()) getString(R.string.not_available) else targetMatch.matchStadium }

        view!!.start_at_value.text = targetMatch.getFormattedMatchTiming(
            calendar,
            getString(R.string.am_abbrev),
            getString(R.string.pm_abbrev)
        )

        // A live or finished match shows its events and hides the start time; any other match
        // shows the start time and hides the list.
        if(targetMatch.isLiveOrFinished()){
            matchEventsAdapter.submitList(targetMatch.matchEvents)
            view!!.match_events_list.makeVisible()
            view!!.start_at_title.makeGone()
            view!!.start_at_value.makeGone()
        } else {
            view!!.match_events_list.makeGone()
            view!!.start_at_title.makeVisible()
            view!!.start_at_value.makeVisible()
        }
    }

    override fun onTeamsStandingsInLeagueLoaded(teamsStandings: List<TeamStanding>) {
        // An empty table hides the comparison and leaves teamsStandings null.
        if(teamsStandings.isEmpty()){
            view!!.standings_group.makeGone()
            return
        } else {
            this.teamsStandings = teamsStandings
            // Only the standings of the two teams playing this match
            with(teamsStandings.filter {
                it.teamId == targetMatch.homeTeamId || it.teamId == targetMatch.awayTeamId
            }){
                // Needs exactly one row per team. A missing team, or a duplicated row giving three
                // or more, hides the group. The first and second slots follow the table's order,
                // not home and away: if the away team's row comes first, it fills the first slot.
                if(size != 2){
                    view!!.standings_group.makeGone()
                } else {
                    view!!.standings_group.makeVisible()
                    view!!.first_team_rank.text = this[0].overallLeaguePosition.toLocalizedNumber(LocaleManager.getLangEnum())
                    view!!.second_team_rank.text = this[1].overallLeaguePosition.toLocalizedNumber(LocaleManager.getLangEnum())
                    view!!.first_team_logo.loadImage(this[0].teamBadge)
                    view!!.second_team_logo.loadImage(this[1].teamBadge)
                    view!!.first_team_name.text = this[0].localizedTeamName(LocaleManager.getLangEnum())
                    view!!.second_team_name.text = this[1].localizedTeamName(LocaleManager.getLangEnum())
                    view!!.first_team_pld_value.text = this[0].overallLeaguePlayed.toLocalizedNumber(LocaleManager.getLangEnum())
                    view!!.second_team_pld_value.text = this[1].overallLeaguePlayed.toLocalizedNumber(LocaleManager.getLangEnum())
                    view!!.first_team_pts_value.text = this[0].overallLeaguePTS.toLocalizedNumber(LocaleManager.getLangEnum())
                    view!!.second_team_pts_value.text = this[1].overallLeaguePTS.toLocalizedNumber(LocaleManager.getLangEnum())
                }
            }
        }
    }

    override fun showStandingsLoading() {
        view!!.standings_loading_indicator.makeVisible()
    }

    override fun hideStandingsLoading() {
        view!!.standings_loading_indicator.makeGone()
    }

    /**
     * This tab only uses its own standings spinner, so the general loading indicator is left as a
     * no-op.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {}

    override fun hideLoadingIndicator() {}

    /**
     * Only the event list is refreshed from the new match; referee, stadium, start time and the
     * list's visibility keep what fillViews wrote.
     */
    fun updateMatch(match: MatchV2){
        this.targetMatch = match
        matchEventsAdapter.submitList(targetMatch.matchEvents)
    }

    override fun onStopFragment() {
        // Stops the presenter's pending standings work when the fragment stops.
        leagueStandingsPresenter.unsubscribe()
    }
}
