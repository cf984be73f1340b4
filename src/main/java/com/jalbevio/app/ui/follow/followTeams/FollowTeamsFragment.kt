/*
 * Shows a searchable three-column grid of teams and a horizontal strip of the teams picked so far,
 * and passes every user action to a presenter that answers through the contract's view callbacks.
 * A tap in either list reaches presenter.onTeamClicked, and a tap in the strip also deselects that
 * team in the grid adapter first. Search text is debounced and moved to the service locator's main
 * thread before filterTeams runs. That subscription sits in a CompositeDisposable, which is
 * cleared along with the presenter's subscriptions in onStopFragment. Adapters outlive the view,
 * so a recreated view reuses their lists instead of loading again.
 */
package com.jalbevio.app.ui.follow.followTeams

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.databinding.FragmentFollowTeamsBinding
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.follow.followLeagues.FollowLeaguesFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.showErrorCustomToast
import com.jalbevio.app.utils.extensionFunctions.showInfoCustomToast
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import com.jalbevio.app.data.models.domain.TeamV2

class FollowTeamsFragment: BaseFragment(), FollowTeamsContract.View {

    private lateinit var viewBindings: FragmentFollowTeamsBinding

    /**
     * Created on first use and kept for the fragment's lifetime, so its list survives view
     * recreation.
     */
    internal val teamsAdapter by lazy {
        TeamsAdapter {
            presenter.onTeamClicked(it)
        }
    }

    private val serviceLocator by lazy {
        ServiceLocator.get()
    }

    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * A tap in the strip clears the team's mark in the grid adapter, then forwards the same team
     * to the presenter, as a grid tap would.
     */
    private val teamsSelectionAdapter by lazy {
        TeamsSelectionAdapter {
            teamsAdapter.deselectTeam(it)
            presenter.onTeamClicked(it)
        }
    }

    /**
     * Holds the view only weakly and gets the current language from LocaleManager once, when it is
     * first created.
     */
    internal val presenter: FollowTeamsContract.Presenter by lazy {
        FollowTeamsPresenter(WeakReference(this), LocaleManager.langEnum)
    }

    override fun getLayoutResId(): Int {
        return -1
    }

    override fun onStopFragment() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so the next onStart can
        // add a new search subscription to it.
        compositeDisposable.clear()
        presenter.unsubscribe()
    }

    // The search is cleared at every stop, so every start subscribes it again.
    override fun onStart() {
        super.onStart()
        setUpSearchInput()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        viewBindings = DataBindingUtil.inflate(inflater, R.layout.fragment_follow_teams, container, false)
        return viewBindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()

        // A non-empty grid means this instance already loaded teams, for example when it comes
        // back from the back stack, so no reload is made.
        if (teamsAdapter.currentList.isEmpty()) {
            presenter.loadAllTeams()
        }

        // Redraws the counter and the empty state on the new view from the strip adapter's kept
        // list.
        onSelectedTeamsUpdated(teamsSelectionAdapter.currentList.toList())
    }

    private fun setUpViews() {

        prepKeyboardListener()

        viewBindings.teamsList.adapter = teamsAdapter
        viewBindings.teamsList.layoutManager = GridLayoutManager(context, 3)
        viewBindings.teamsList.itemAnimator = DefaultItemAnimator()

        viewBindings.selectedTeamsList.adapter = teamsSelectionAdapter
        viewBindings.selectedTeamsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBindings.selectedTeamsList.itemAnimator = DefaultItemAnimator()

        viewBindings.btnDone.setOnClickListener { presenter.submitMyFollowTeams() }
        viewBindings.backBtn.setOnClickListener { onBackKeyPressed() }
        viewBindings.backBtnIcon.setOnClickListener { onBackKeyPressed() }
    }

    // Hides the bottom layout while the soft keyboard covers more than a quarter of the screen
    private fun prepKeyboardListener() {
        viewBindings.followTeamsRootView.viewTreeObserver.addOnGlobalLayoutListener {
            // heightDiff is the root view's height minus the visible frame's height; root 2000 px
            // with 1200 px visible gives 800, above 0.25 × 2000 = 500, so the bottom layout is
            // hidden.
            val heightDiff = Rect().let {
                viewBindings.followTeamsRootView.getWindowVisibleDisplayFrame(it)
                viewBindings.followTeamsRootView.rootView.height - (it.bottom - it.top)
            }
            if (heightDiff > 0.25 * viewBindings.followTeamsRootView.rootView.height) {
                viewBindings.bottomLayout.makeGone()
            } else {
                viewBindings.bottomLayout.makeVisible()
            }
        }
    }

    private fun setUpSearchInput() {
        // skipInitialValue ignores the text already present when subscribing, so a restart does
        // not refilter; debounce sends text only after 200 ms without typing, so three quick
        // keystrokes make one filterTeams call with the final text.
        val teamsSearchDisposable = viewBindings.searchInput.textChanges()
            .skipInitialValue()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(serviceLocator.mainThread)
            .subscribe {
                presenter.filterTeams(it.toString())
            }
        compositeDisposable.add(teamsSearchDisposable)
    }

    override fun onEmptyTeamsSelected() {
        showErrorCustomToast(getString(R.string.select_one_team_at_least), viewBindings.root as ViewGroup)
    }

    override fun onSubmitMyFollowTeamsSuccess() {
        showInfoCustomToast(getString(R.string.one_step_away), viewBindings.root as ViewGroup)

        // Into the container holding this screen: FollowActivity's, or MainActivityV2's from Profile.
        navigateToFragment(FollowLeaguesFragment(), false, id)
    }

    override fun showSubmitFollowLoadingIndicator() {
        viewBindings.doneLoadingIndicator.makeVisible()
        // INVISIBLE keeps the button's space, so the layout does not shift while the indicator is
        // shown.
        viewBindings.btnDone.visibility = View.INVISIBLE
    }

    override fun hideSubmitFollowLoadingIndicator() {
        viewBindings.doneLoadingIndicator.makeGone()
        viewBindings.btnDone.visibility = View.VISIBLE
    }

    override fun onTeamsListUpdated(teams: List<TeamV2>) {
        teamsAdapter.submitList(teams)
        // Scrolls back to the top, so each new filter result starts at its first team.
        viewBindings.teamsList.smoothScrollToPosition(0)
    }

    override fun onSelectedTeamsUpdated(teams: List<TeamV2>) {

        if (teams.isEmpty()) {
            viewBindings.followingCountTitle.setText(R.string.following_counter_zero)
            showEmptySelectionState()
        }
        else {
            // The count is appended in parentheses; three teams append " (3)".
            viewBindings.followingCountTitle.text = getString(R.string.following) + " (${teams.size})"
            hideEmptySelectionState()
        }

        // The copy makes ListAdapter diff against a new list instance, since it ignores a
        // resubmitted instance; notifyDataSetChanged then redraws every row even when the diff
        // finds no change.
        teamsSelectionAdapter.submitList(teams.toList())
        teamsSelectionAdapter.notifyDataSetChanged()
    }

    private fun showEmptySelectionState() {
        viewBindings.teamEmptyStateIcon.makeVisible()
        viewBindings.favTeamsProceedToNextScreenText.makeVisible()
    }

    private fun hideEmptySelectionState() {
        viewBindings.teamEmptyStateIcon.makeGone()
        viewBindings.favTeamsProceedToNextScreenText.makeGone()
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        viewBindings.loadingIndicator.makeVisible()
    }

    override fun hideLoadingIndicator() {
        viewBindings.loadingIndicator.makeGone()
    }
}
