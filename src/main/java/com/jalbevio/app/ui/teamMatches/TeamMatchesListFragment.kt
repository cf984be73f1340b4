package com.jalbevio.app.ui.teamMatches

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.ui.matchDetailsMain.GroupedByLeagueMatchesAdapterVersionB
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible

import java.lang.ref.WeakReference

class TeamMatchesListFragment : BaseFragment(), TeamMatchesListContract.View {
    // Declare Language Variables
    private val lang: Lang = LocaleManager.getLangEnum()
    // Declare Team Key Variable
    private val teamKey: String by lazy {
        // Read on first use, so the fragment must carry arguments from newInstance; a missing key
        // throws here rather than loading for no team.
        arguments?.getString(TEAM_KEY, null) ?: throw IllegalStateException("Team identifier is required")
    }
    // Presenter
    private val presenter: TeamMatchesListContract.Presenter by lazy {
        // The presenter holds the fragment only weakly, so pending loads do not keep it alive.
        TeamMatchesListPresenter(WeakReference(this))
    }
    // Matches Adapter
    private val groupedByLeagueMatchesAdapterVersionB: GroupedByLeagueMatchesAdapterVersionB by lazy {
        // Built lazily with no click listeners, using the language read when the fragment was
        // created.
        GroupedByLeagueMatchesAdapterVersionB(
            onGroupedMatchesSelected = null,
            matchSelected = null,
            forceShowMatchDate = true,
            lang = lang
        )
    }
    /**
     * Get Fragment Layout
     * @return Layout Resource Id
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_team_matches_list
    }
    /**
     * Set up the view once it has been created
     * @param view View
     * @param savedInstanceState Saved State Bundle
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup View
        setupView()
        // Check Past Matches
        view.findViewById<RadioGroup>(R.id.past_upcoming_matches_switch).check(R.id.past_matches)
    }
    // Region region View
    /**
     * Setup View
     */
    private fun setupView() {
        requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.fixtures)
        requireView().findViewById<RecyclerView>(R.id.matches_list).adapter = groupedByLeagueMatchesAdapterVersionB
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackKeyPressed()
        }
        // Installed before onViewCreated checks past matches, so that check can trigger the first
        // load.
        requireView().findViewById<RadioGroup>(R.id.past_upcoming_matches_switch).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.past_matches -> {
                    presenter.loadPastTeamMatches(teamKey = teamKey)
                }
                R.id.upcoming_matches -> {
                    presenter.loadUpcomingTeamMatches(teamKey = teamKey)
                }
            }
        }
    }
    // End Region view
    /**
     * On Stop Fragment: a load still running carries on, and its matches are shown on return
     */
    override fun onStopFragment() {
    }
    /**
     * On Destroy View
     */
    override fun onDestroyView() {
        // Un Subscribe RxJava
        presenter.unsubscribe()
        super.onDestroyView()
    }
    /**
     * On Matches Loaded Successfully
     */
    override fun onTeamMatchesLoaded(groupedByLeagueMatches: List<GroupedByLeagueMatches>) {
        // Passes The List To The Adapter
        groupedByLeagueMatchesAdapterVersionB.submitList(groupedByLeagueMatches) {
            // Commit Callback To Make Sure The Recycler View Scrolls To The Top Of The List, while
            // the view is still there
            view?.findViewById<RecyclerView>(R.id.matches_list)?.post {
                // Posted so the scroll runs after the committed list has been laid out.
                view?.findViewById<RecyclerView>(R.id.matches_list)?.scrollToPosition(0)
            }
        }
    }

    /**
     * Set Matches Loading State
     * @param isLoading Set Loading State Boolean
     */
    override fun setMatchesLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeVisible()
            // Clearing the list while loading keeps the previous tab's matches from showing under
            // the spinner.
            groupedByLeagueMatchesAdapterVersionB.submitList(emptyList())
        } else {
            requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeGone()
        }
    }

    /**
     * Not used; loading is shown through setMatchesLoading
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {
    }

    /**
     * Not used; loading is hidden through setMatchesLoading
     */
    override fun hideLoadingIndicator() {
    }
    /**
     * Companion Object
     */
    companion object {
        // Bundle Keys
        private const val TEAM_KEY = "TEAM_KEY"

        /**
         * Retrieve New Instance Method
         */
        fun newInstance(teamKey:String): TeamMatchesListFragment {
            // Use this rather than the constructor: teamKey is read from these arguments, which
            // are kept when the fragment is recreated.
            val fragment = TeamMatchesListFragment()
            val args = Bundle()
            args.putString(TEAM_KEY, teamKey)
            fragment.arguments = args
            return fragment
        }
    }
}
