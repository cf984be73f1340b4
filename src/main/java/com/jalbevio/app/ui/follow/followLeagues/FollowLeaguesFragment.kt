/*
 * Lets the user pick leagues to follow from a three-column grid of all leagues, with a horizontal
 * strip above it that shows the current picks. A presenter drives both lists through the View
 * callbacks and is given this fragment as a WeakReference. Taps in either list go to
 * presenter.onLeagueClicked. The search box is subscribed in onStart and cleared in
 * onStopFragment, together with presenter.unsubscribe. A successful submit from Done opens
 * MainActivityV2 and finishes the host activity.
 */
package com.jalbevio.app.ui.follow.followLeagues

import android.content.Intent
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
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.databinding.FragmentFollowLeaguesBinding
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.showErrorCustomToast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class FollowLeaguesFragment : BaseFragment(), FollowLeaguesContract.View {

    private lateinit var viewBindings: FragmentFollowLeaguesBinding
    /**
     * The language is read once, when the adapter is first built in setUpViews, so the adapter
     * keeps that value for the life of this fragment instance.
     */
    private val leaguesAdapter by lazy { LeaguesAdapter({ presenter.onLeagueClicked(it) }, LocaleManager.getLangEnum()) }
    private val serviceLocator by lazy { ServiceLocator.get() }
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Taps on a chip first deselect that league in the grid adapter, then report the same click
     * the grid would, so both lists share one presenter path.
     */
    private val leaguesSelectionAdapter by lazy {
        LeaguesSelectionAdapter(
            callback = {
                leaguesAdapter.deselectLeague(it)
                presenter.onLeagueClicked(it)
            }
        )
    }

    /**
     * The layout is inflated through data binding in onCreateView, not through this id.
     */
    override fun getLayoutResId(): Int = -1

    private val presenter: FollowLeaguesContract.Presenter by lazy {
        FollowLeaguesPresenter(WeakReference(this), LocaleManager.getLangEnum())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBindings = DataBindingUtil.inflate(inflater, R.layout.fragment_follow_leagues, container, false)
        return viewBindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        prepKeyboardListener()
        viewBindings.leaguesList.adapter = leaguesAdapter
        viewBindings.leaguesList.layoutManager = GridLayoutManager(context, NUM_GRID_COLUMNS)
        viewBindings.leaguesList.itemAnimator = DefaultItemAnimator()

        viewBindings.selectedLeaguesList.adapter = leaguesSelectionAdapter
        viewBindings.selectedLeaguesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBindings.selectedLeaguesList.itemAnimator = DefaultItemAnimator()

        viewBindings.btnDone.setOnClickListener {
            presenter.submitMyFollowLeagues()
        }
        viewBindings.backBtn.setOnClickListener {
            onBackKeyPressed()
        }
        viewBindings.backBtnIcon.setOnClickListener {
            onBackKeyPressed()
        }
    }

    // Hides the bottom layout while the soft keyboard takes up more than a quarter of the screen
    private fun prepKeyboardListener() {
        // Runs on every layout pass and is not removed here. With rootView 2000 px and a visible
        // frame of 1200 px, heightDiff is 800, which exceeds 500, so the bottom layout is hidden;
        // with no keyboard, heightDiff is about 0 and it is shown.
        viewBindings.followLeaguesRootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            viewBindings.followLeaguesRootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = viewBindings.followLeaguesRootView.rootView.height
            val heightDiff = screenHeight - (r.bottom - r.top)

            if (heightDiff > 0.25 * viewBindings.followLeaguesRootView.rootView.height) {
                viewBindings.bottomLayout.makeGone()
            } else {
                viewBindings.bottomLayout.makeVisible()
            }
        }
    }

    private fun setUpSearchInput() {
        val disposable: Disposable = viewBindings.searchInput.textChanges()
            .skipInitialValue()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(serviceLocator.mainThread)
            .subscribe {
                presenter.filterLeagues(it.toString())
            }
        // clear() in onStopFragment disposes this but leaves the container reusable for the next
        // onStart.
        compositeDisposable.add(disposable)
    }

    // The search is cleared at every stop, so every start subscribes it again.
    override fun onStart() {
        super.onStart()
        setUpSearchInput()
    }

    /**
     * Both lists are reset on every resume, and the presenter's load empties its selection too, so
     * returning to this screen starts from an empty selection and a fresh load.
     */
    override fun onResume() {
        super.onResume()
        leaguesAdapter.submitList(emptyList())
        onSelectedLeaguesUpdated(emptyList())
        presenter.loadAllLeagues()
    }

    override fun onSubmitMyFollowLeaguesSuccess() {
        // Finishing the host keeps Back from returning to this screen.
        startActivity(Intent(context, MainActivityV2::class.java))
        activity?.finish()
    }

    override fun onEmptyLeaguesSelected() {
        val message = getString(R.string.select_one_league_at_least)
        showErrorCustomToast(message, viewBindings.root as ViewGroup)
    }

    override fun showSubmitFollowLoadingIndicator() {
        viewBindings.doneLoadingIndicator.makeVisible()
        // The button stays in the layout but, while invisible, can't be tapped again during the
        // request.
        viewBindings.btnDone.visibility = View.INVISIBLE
    }

    override fun hideSubmitFollowLoadingIndicator() {
        viewBindings.doneLoadingIndicator.makeGone()
        viewBindings.btnDone.visibility = View.VISIBLE
    }

    override fun onLeaguesListUpdated(leagues: List<LeagueV2>) {
        leaguesAdapter.submitList(leagues)
        // Each new or filtered list scrolls back to the top.
        viewBindings.leaguesList.smoothScrollToPosition(0)
    }

    override fun onSelectedLeaguesUpdated(leagues: List<LeagueV2>) {
        if (leagues.isEmpty()) {
            viewBindings.followingCountTitle.text = getString(R.string.following_counter_zero)
            showEmptySelectionState()
        } else {
            // With three picks, the title reads the "following" string followed by " (3)".
            viewBindings.followingCountTitle.text = getString(R.string.following) + " (${leagues.size})"
            hideEmptySelectionState()
        }
        // toList() gives the adapter its own list instance; notifyDataSetChanged then rebinds
        // every chip whatever the diff finds.
        leaguesSelectionAdapter.submitList(leagues.toList())
        leaguesSelectionAdapter.notifyDataSetChanged()
    }

    private fun showEmptySelectionState() {
        viewBindings.leagueEmptyStateIcon.makeVisible()
        viewBindings.favLeaguesProceedToNextScreenText.makeVisible()
    }

    private fun hideEmptySelectionState() {
        viewBindings.leagueEmptyStateIcon.makeGone()
        viewBindings.favLeaguesProceedToNextScreenText.makeGone()
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        // enableBackground is ignored here.
        viewBindings.loadingIndicator.makeVisible()
    }

    override fun hideLoadingIndicator() {
        viewBindings.loadingIndicator.makeGone()
    }

    override fun onStopFragment() {
        compositeDisposable.clear()
        presenter.unsubscribe()
    }

    companion object {
        private const val NUM_GRID_COLUMNS = 3
    }
}
