/*
 * Shows a league's fixtures as rounds of matches, with a radio switch between past and upcoming
 * matches. The league ID and the starting tab come from the arguments set in newInstance. Checking
 * a radio button asks the presenter for that set of matches. The presenter answers through
 * setMatchesLoading and onMatchesLoaded, which first clear and then fill the round adapter.
 * Tapping a match opens its details in the main container, and the presenter is unsubscribed when
 * the view is destroyed.
 */
package com.jalbevio.app.ui.leagueMatchesList

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.GroupedByRoundMatches
import com.jalbevio.app.ui.matchDetailsMain.MatchDetailsTabsHolderFragment
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import java.lang.ref.WeakReference

class LeagueMatchesListFragment: BaseFragment(), LeagueMatchesListContract.View {
    companion object {
        private const val LEAGUE_ID = "LEAGUE_ID"
        private const val IS_UPCOMING_SELECTED_KEY = "IS_UPCOMING_SELECTED_KEY"

        fun newInstance(
            leagueId: String,
            isUpcomingSelected: Boolean
        ): LeagueMatchesListFragment {
            val fragment = LeagueMatchesListFragment()
            fragment.arguments = Bundle().apply {
                putString(LEAGUE_ID, leagueId)
                putBoolean(IS_UPCOMING_SELECTED_KEY, isUpcomingSelected)
            }
            return fragment
        }
    }

    private val leagueId: String by lazy {
        // A missing league ID throws IllegalStateException on first use. That use comes when
        // onViewCreated checks a radio button and the listener starts a load.
        arguments?.getString(LEAGUE_ID, null) ?: error("League identifier is required")
    }
    private val isUpcomingSelected: Boolean by lazy {
        // Defaults to false, so the past tab is selected when the flag is absent.
        arguments?.getBoolean(IS_UPCOMING_SELECTED_KEY, false) ?: false
    }
    private val presenter: LeagueMatchesListContract.Presenter by lazy {
        // The presenter gets only a weak reference to this fragment.
        LeagueMatchesListPresenter(WeakReference(this))
    }
    private val groupedByRoundMatchesAdapter: GroupedByRoundMatchesAdapter by lazy {
        GroupedByRoundMatchesAdapter(
            matchSelected = { match ->
                navigateToFragment(
                    MatchDetailsTabsHolderFragment.newInstance(match),
                    containerResId = R.id.main_v2_fragments_container
                )
            },
            forceShowMatchDate = true
        )
    }

    override fun getLayoutResId() = R.layout.fragment_league_matches_list
    /**
     * Left empty. This screen shows its loading state through setMatchesLoading and its own
     * progress bar instead.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {
    }

    override fun hideLoadingIndicator() {
    }

    /**
     * A load still running when the screen stops carries on, and its matches are shown on return.
     */
    override fun onStopFragment() {
    }

    override fun onDestroyView() {
        // The presenter is unsubscribed here, when the view ends, rather than when the screen
        // stops. setMatchesLoading uses requireView, which throws once the view is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must run first. A load starts only through the radio group's listener, so
        // checking a button before that listener is set would load nothing.
        setupView()
        if (isUpcomingSelected)
            requireView().findViewById<RadioButton>(R.id.upcoming_matches_radio).isChecked = true
        else requireView().findViewById<RadioButton>(R.id.past_matches_radio).isChecked = true
    }

    private fun setupView() {
        requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.fixtures)
        requireView().findViewById<RecyclerView>(R.id.matches_list).adapter = groupedByRoundMatchesAdapter
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener { onBackKeyPressed() }
        // Any other checked ID starts no load, including -1, which the group reports when it is
        // cleared.
        requireView().findViewById<RadioGroup>(R.id.past_upcoming_matches_switch).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.past_matches_radio -> presenter.loadPastLeagueMatches(leagueId)
                R.id.upcoming_matches_radio -> presenter.loadUpcomingLeagueMatches(leagueId)
            }
        }
    }

    override fun onMatchesLoaded(groupedByRoundMatches: List<GroupedByRoundMatches>) {
        groupedByRoundMatchesAdapter.submitList(groupedByRoundMatches) {
            // The scroll is posted so it runs after the newly diffed rows are laid out. Otherwise
            // the list can stay at the old offset. Both run only while the view is still there.
            view?.findViewById<RecyclerView>(R.id.matches_list)?.post {
                view?.findViewById<RecyclerView>(R.id.matches_list)?.scrollToPosition(0)
            }
        }
    }

    override fun setMatchesLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeVisible()
            // Clearing the rows while loading keeps the previous tab's rounds from showing under
            // the progress bar. The new rows arrive through onMatchesLoaded.
            groupedByRoundMatchesAdapter.submitList(emptyList())
        } else {
            requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeGone()
        }
    }
}
