/*
 * Shows the full standings of one league. The list, league name, country and logo URL are packed
 * into arguments by newInstance and read back lazily. Once the view exists, setUpViews attaches
 * the adapter and wires the toolbar, then fillViews submits the list and fills the league header.
 * Tapping a row opens TeamProfileFragment for that team's id inside main_v2_fragments_container.
 * The base class's loading hooks only show or hide the standings progress bar.
 */
package com.jalbevio.app.ui.leagueStandings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.ui.teamProfile.TeamProfileFragment
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment

class LeagueStandingFragment : BaseFragment() {

    companion object {
        private const val LEAGUE_STANDINGS_LIST_KEY = "LEAGUE_STANDINGS_LIST_KEY"
        private const val LEAGUE_NAME_KEY = "LEAGUE_NAME_KEY"
        private const val LEAGUE_COUNTRY_NAME_KEY = "LEAGUE_COUNTRY_NAME_KEY"
        private const val LEAGUE_LOGO_URL_KEY = "LEAGUE_LOGO_URL_KEY"

        fun newInstance(
            leaguesStandings: List<TeamStanding>,
            leagueName: String?,
            leagueCountryName: String?,
            leagueLogoUrl: String?
        ) =
            LeagueStandingFragment().apply {
                arguments = Bundle().apply {
                    putString(LEAGUE_NAME_KEY, leagueName)
                    putString(LEAGUE_COUNTRY_NAME_KEY, leagueCountryName)
                    putString(LEAGUE_LOGO_URL_KEY, leagueLogoUrl)
                    // The list is copied into an ArrayList because putParcelableArrayList takes
                    // only that type, which also requires TeamStanding to be Parcelable.
                    putParcelableArrayList(LEAGUE_STANDINGS_LIST_KEY, ArrayList(leaguesStandings))
                }
            }
    }

    /**
     * Being lazy on the fragment, the same adapter instance is reattached if the view is
     * recreated.
     */
    private val standingsAdapter: FullStandingsAdapter by lazy {
        FullStandingsAdapter { onTeamStandingClicked(it) }
    }

    /**
     * Missing arguments or a missing list throw IllegalStateException on first access, which
     * happens in fillViews.
     */
    private val leaguesStandings: List<TeamStanding> by lazy {
        arguments?.getParcelableArrayList<TeamStanding>(LEAGUE_STANDINGS_LIST_KEY)
            ?: error("Missing parameters")
    }

    /**
     * These stay null when the key is absent. fillViews then sets a null title or country, which
     * shows as empty text.
     */
    private val leagueName: String? by lazy {
        arguments?.getString(LEAGUE_NAME_KEY)
    }

    private val leagueCountryName: String? by lazy {
        arguments?.getString(LEAGUE_COUNTRY_NAME_KEY)
    }

    private val leagueLogoUrl: String? by lazy {
        arguments?.getString(LEAGUE_LOGO_URL_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before fillViews submits the list, and both read views through
        // requireView, so they work only after the view exists.
        setUpViews()
        fillViews()
    }

    private fun setUpViews() {
        requireView().findViewById<RecyclerView>(R.id.league_standings_list).adapter =
            standingsAdapter
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener { onBackKeyPressed() }
        requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.all_standings)
    }

    private fun fillViews() {
        standingsAdapter.submitList(leaguesStandings)
        requireView().findViewById<TextView>(R.id.league_title_text).text = leagueName
        requireView().findViewById<TextView>(R.id.league_country_text).text = leagueCountryName
        requireView().findViewById<ImageView>(R.id.league_icon).loadImage(leagueLogoUrl)
    }

    /**
     * Only the team id is passed on, and the standings data itself stays here.
     */
    fun onTeamStandingClicked(teamStanding: TeamStanding) {
        navigateToFragment(
            TeamProfileFragment.newInstance(teamStanding.teamId),
            false,
            R.id.main_v2_fragments_container,
            TransactionType.ADD
        )
    }


    override fun getLayoutResId(): Int = R.layout.fragment_league_standings

    /**
     * Both loading hooks act on the same progress bar through makeVisible and makeGone.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.standings_loading_indicator).makeVisible()
    }

    override fun hideLoadingIndicator() {
        requireView().findViewById<ProgressBar>(R.id.standings_loading_indicator).makeGone()
    }

    override fun onStopFragment() {}
}
