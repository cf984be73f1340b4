/*
 * Shows, for one match passed in the fragment arguments, the head-to-head matches and each team's
 * recent games, filled by a presenter that calls back through the View contract. onViewCreated
 * attaches lazily built adapters to five RecyclerViews and a radio switch, then asks the presenter
 * to load. The presenter's callbacks submit lists and set team logos, names and game-count titles.
 * The switch toggles between the head-to-head list and the past-matches group and sets the
 * empty-state text from the adapters' item counts at that moment.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.relatedMatchesTab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.WinningState
import com.jalbevio.app.ui.matchDetailsMain.GroupedByLeagueMatchesAdapterVersionB
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import java.lang.ref.WeakReference

class RelatedMatchesTabFragment :
  BaseFragment(),
  RelatedMatchesTabContract.View {

  /**
   * Read once, on first access; a fragment created without newInstance has no MATCH_KEY argument
   * and throws IllegalStateException, at the latest from onViewCreated.
   */
  private val targetMatch: MatchV2 by lazy {
    arguments?.getParcelable<MatchV2>(MATCH_KEY) ?: error("Match object is required")
  }

  /**
   * Each list gets its own adapter instance with the same settings, so each keeps its own
   * submitted data; all three force the match date to show.
   */
  private val headToHeadGroupedMatchesAdapter: GroupedByLeagueMatchesAdapterVersionB by lazy {
    GroupedByLeagueMatchesAdapterVersionB(
      forceShowMatchDate = true,
      lang = LocaleManager.getLangEnum()
    )
  }

  private val homeLastGamesGroupedMatchesAdapter: GroupedByLeagueMatchesAdapterVersionB by lazy {
    GroupedByLeagueMatchesAdapterVersionB(
      forceShowMatchDate = true,
      lang = LocaleManager.getLangEnum()
    )
  }

  private val awayLastGamesGroupedMatchesAdapter: GroupedByLeagueMatchesAdapterVersionB by lazy {
    GroupedByLeagueMatchesAdapterVersionB(
      forceShowMatchDate = true,
      lang = LocaleManager.getLangEnum()
    )
  }

  /**
   * The home and away indicator strips likewise each need their own adapter.
   */
  private val homeWinningStateIndicatorAdapter: WinningStateIndicatorAdapter by lazy {
    WinningStateIndicatorAdapter()
  }

  private val awayWinningStateIndicatorAdapter: WinningStateIndicatorAdapter by lazy {
    WinningStateIndicatorAdapter()
  }

  override fun getLayoutResId(): Int = R.layout.fragment_related_matches_tab

  /**
   * The weak reference lets the presenter call the view without keeping the fragment reachable
   * after it is gone.
   */
  private val presenter: RelatedMatchesTabContract.Presenter by lazy {
    RelatedMatchesTabPresenter(
      view = WeakReference(this)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    prepViews()
    // prepViews runs first so adapters are attached before any callback submits data to them.
    presenter.getTeamsHeadToHead(targetMatch)
  }

  private fun prepViews() {
    view?.run {
      findViewById<RecyclerView>(R.id.home_last_four_matches_summary_list).adapter =
        homeWinningStateIndicatorAdapter

      findViewById<RecyclerView>(R.id.away_last_four_matches_summary_list).adapter =
        awayWinningStateIndicatorAdapter

      findViewById<RecyclerView>(R.id.h2h_grouped_matches_list).apply {
        adapter = headToHeadGroupedMatchesAdapter
        itemAnimator = DefaultItemAnimator()
      }

      findViewById<RecyclerView>(R.id.home_last_games_grouped_matches_list).apply {
        adapter = homeLastGamesGroupedMatchesAdapter
        itemAnimator = DefaultItemAnimator()
      }

      findViewById<RecyclerView>(R.id.away_last_games_grouped_matches_list).apply {
        adapter = awayLastGamesGroupedMatchesAdapter
        itemAnimator = DefaultItemAnimator()
      }

      // The listener fires only on a selection change, so the visibility before the first change
      // comes from the layout.
      findViewById<RadioGroup>(R.id.related_matches_switch).setOnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
          R.id.h2h_matches_radio -> {
            findViewById<Group>(R.id.past_matches_group).makeGone()
            findViewById<RecyclerView>(R.id.h2h_grouped_matches_list).makeVisible()
            // The count is read when the user toggles, so switching before the head-to-head data
            // arrives shows the empty text, and a later load does not hide it.
            if (findViewById<RecyclerView>(R.id.h2h_grouped_matches_list).adapter?.itemCount == 0)
              showEmptyState()
            else
              hideEmptyState()
          }
          R.id.past_matches_radio -> {
            findViewById<Group>(R.id.past_matches_group).makeVisible()
            findViewById<RecyclerView>(R.id.h2h_grouped_matches_list).makeGone()

            val isHomeTeamLastGamesEmpty =
              findViewById<RecyclerView>(R.id.home_last_games_grouped_matches_list).adapter?.itemCount == 0
            val isAwayTeamLastGamesEmpty =
              findViewById<RecyclerView>(R.id.away_last_games_grouped_matches_list).adapter?.itemCount == 0

            // Either team being empty is enough: home with 3 groups and away with 0 still shows
            // the empty text beside the home list.
            if (isHomeTeamLastGamesEmpty || isAwayTeamLastGamesEmpty)
              showEmptyState()
            else
              hideEmptyState()
          }
        }
      }
    }
  }

  /**
   * A load still pending when the fragment stops carries on, and its lists are shown on return.
   */
  override fun onStopFragment() {
  }

  /**
   * Stops pending presenter work when the fragment's view goes.
   */
  override fun onDestroyView() {
    // Runs before super so presenter work is dropped while the fragment still holds its view.
    presenter.unsubscribe()
    super.onDestroyView()
  }

  override fun onHeadToHeadLoaded(headToHeadMatches: List<GroupedByLeagueMatches>) {
    // The adapter's resulting itemCount is what the switch checks when deciding the empty state.
    headToHeadGroupedMatchesAdapter.submitList(headToHeadMatches)
  }

  override fun onHomeTeamLastGamesLoaded(homeTeamLastGames: List<GroupedByLeagueMatches>) {
    homeLastGamesGroupedMatchesAdapter.submitList(homeTeamLastGames)

    view?.run {
      // Logo and name come from the target match, not the loaded games, so they are set even when
      // the list is empty.
      findViewById<ImageView>(R.id.home_team_logo).loadImage(targetMatch.teamHomeBadge)
      findViewById<TextView>(R.id.home_team_name).text =
        targetMatch.localizedHomeTeamName(LocaleManager.getLangEnum())

      // Counts matches across all league groups, not groups: groups with 3 and 1 matches give 4,
      // which picks the plural form and fills the number.
      val homeTeamLastFinishedGames =
        homeTeamLastGames.flatMapTo(arrayListOf()) { it.matches }
          .count()

      findViewById<TextView>(R.id.home_last_four_matches_summary_title).text =
        resources.getQuantityString(
          R.plurals.last_games_count,
          homeTeamLastFinishedGames,
          homeTeamLastFinishedGames
        )
    }
  }

  override fun onAwayTeamLastGamesLoaded(awayTeamLastGames: List<GroupedByLeagueMatches>) {
    awayLastGamesGroupedMatchesAdapter.submitList(awayTeamLastGames)
    view?.run {
      findViewById<ImageView>(R.id.away_team_logo).loadImage(targetMatch.teamAwayBadge)
      findViewById<TextView>(R.id.away_team_name).text =
        targetMatch.localizedAwayTeamName(LocaleManager.getLangEnum())

      // Same counting as the home side: every match in every group adds one.
      val awayTeamLastFinishedGames =
        awayTeamLastGames.flatMapTo(arrayListOf()) { it.matches }
          .count()

      findViewById<TextView>(R.id.away_last_four_matches_summary_title).text =
        resources.getQuantityString(
          R.plurals.last_games_count,
          awayTeamLastFinishedGames,
          awayTeamLastFinishedGames
        )
    }
  }

  /**
   * Winning states go only to the indicator strip; they do not affect the empty-state checks.
   */
  override fun onHomeLastGamesWinningStateLoaded(winningStates: List<WinningState>) {
    homeWinningStateIndicatorAdapter.submitList(winningStates)
  }

  override fun onAwayLastGamesWinningStateLoaded(winningStates: List<WinningState>) {
    awayWinningStateIndicatorAdapter.submitList(winningStates)
  }

  /**
   * Shows the empty text without changing which list is visible or hiding the loading indicator.
   */
  override fun onLastGamesEmpty() {
    showEmptyState()
  }

  /**
   * enableBackground is not used; showing the spinner also hides any empty text so both are not
   * shown at once.
   */
  override fun showLoadingIndicator(enableBackground: Boolean) {
    view?.run {
      findViewById<ProgressBar>(R.id.loading_indicator).makeVisible()
      hideEmptyState()
    }
  }

  /**
   * Every view helper goes through view?.run, so calls made after the view is destroyed change
   * nothing.
   */
  private fun showEmptyState() {
    view?.run {
      findViewById<TextView>(R.id.empty_state_text).makeVisible()
    }
  }

  private fun hideEmptyState() {
    view?.run {
      findViewById<TextView>(R.id.empty_state_text).makeGone()
    }
  }

  override fun hideLoadingIndicator() {
    view?.run {
      findViewById<ProgressBar>(R.id.loading_indicator).makeGone()
    }
  }

  companion object {
    private const val MATCH_KEY = "MATCH_KEY"

    /**
     * The match goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment, so targetMatch can still be read after recreation.
     */
    fun newInstance(match: MatchV2) = RelatedMatchesTabFragment().also {
      it.arguments = Bundle().apply {
        putParcelable(MATCH_KEY, match)
      }
    }
  }
}
