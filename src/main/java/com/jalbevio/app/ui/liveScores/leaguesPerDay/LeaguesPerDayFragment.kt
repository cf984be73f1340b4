/*
 * Shows one day's matches grouped by league in three lists: followed matches, followed leagues,
 * and all other leagues. A lazily created presenter pushes lists into three separate adapters
 * through the contract callbacks. Each followed section hides its whole group when its list is
 * empty, while an empty "other" list swaps in an empty-state layout whose content depends on
 * live-only mode. On resume, today's date subscribes for continuous updates and any other date
 * loads once; pause and onStopFragment unsubscribe. Tapping a league header or a match adds a
 * league profile or match details fragment to the main container.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.ui.follow.FollowActivity
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.ui.leagueProfile.LeagueProfileFragment
import com.jalbevio.app.ui.liveScores.LiveScoresFragment
import com.jalbevio.app.ui.liveScores.MainLiveScoresContract
import com.jalbevio.app.ui.matchDetailsMain.MatchDetailsTabsHolderFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.putEnum
import java.lang.ref.WeakReference

class LeaguesPerDayFragment : BaseFragment(), LeaguesPerDayContract.View {

    companion object {
        const val SELECTED_DATE_KEY = "SELECTED_DATE_KEY"
        const val DISPLAY_EMPTY_FOLLOWING_LAYOUT_KEY = "DISPLAY_EMPTY_FOLLOWING_LAYOUT_KEY"

        /**
         * The date goes in as a parcelable, and the reason goes in through putEnum. The reader
         * below fetches the reason with getString and passes it to valueOf, so it expects the
         * constant's name stored as a string.
         */
        fun newInstance(targetDate: Date, emptyFollowShowingReason: EmptyFollowShowingReason) =
            LeaguesPerDayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SELECTED_DATE_KEY, targetDate)
                    putEnum(DISPLAY_EMPTY_FOLLOWING_LAYOUT_KEY, emptyFollowShowingReason)
                }
            }
    }

    /**
     * Starts false and is flipped only by the live-matches callbacks. It is passed on every
     * presenter call and also decides which empty-state content is shown.
     */
    private var isLiveMatchesModeEnabled: Boolean = false
    /**
     * The presenter receives a WeakReference to this view rather than a strong reference to the
     * fragment.
     */
    private val presenter: LeaguesPerDayContract.Presenter by lazy { LiveScoresPresenter(WeakReference(this)) }
    /**
     * When there are no arguments this falls back to today, so onResume takes the
     * continuous-subscription path.
     */
    private val targetDate: Date by lazy {
        arguments?.getParcelable(
            SELECTED_DATE_KEY
        ) ?: Date.today()
    }

    /**
     * The elvis default applies when arguments itself is null.
     */
    private val emptyFollowShowingReason: EmptyFollowShowingReason by lazy {
        arguments?.getString(
            DISPLAY_EMPTY_FOLLOWING_LAYOUT_KEY,
            DISPLAY_EMPTY_FOLLOWING_LAYOUT_KEY
        )?.let { EmptyFollowShowingReason.valueOf(it) } ?: EmptyFollowShowingReason.DO_NOT_SHOW_AT_ALL
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_leagues_per_day
    }

    /**
     * prepViews runs here, before onResume, so the adapters are attached before the presenter
     * delivers its first lists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepViews()
        prepEmptyFollowingLayout()
        prepHideShowBottomNavigationView()
    }

    /**
     * Each list gets its own adapter instance. The lazy adapters are built on first access here.
     */
    private fun prepViews() {
        requireView().findViewById<RecyclerView>(R.id.all_other_leagues_list).run {
            itemAnimator = DefaultItemAnimator()
            adapter = allOtherLiveScoresEventsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.my_followed_matches_list).run {
            itemAnimator = DefaultItemAnimator()
            adapter = myFollowedMatchesLiveScoresEventsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.my_followed_leagues_matches_list).run {
            itemAnimator = DefaultItemAnimator()
            adapter = myFollowedLeaguesLiveScoresEventsAdapter
        }
    }

    /**
     * Every new view forces the activity's bottom navigation card visible again. On scroll,
     * growing scrollY (e.g. 80 to 120) hides the card, shrinking scrollY shows it, and an equal
     * value leaves it unchanged.
     */
    private fun prepHideShowBottomNavigationView() {
        val bottomNavigationView =
            requireActivity().findViewById<MaterialCardView>(R.id.bottomNavigationCard).apply {
                visibility = View.VISIBLE
            }
        requireView().findViewById<NestedScrollView>(R.id.nestedScroll)
            .setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    bottomNavigationView.visibility = View.GONE
                }
                if (scrollY < oldScrollY) {
                    bottomNavigationView.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Whether the prompt appears depends only on the reason's shouldShow(). The click handler is
     * attached only when the prompt is shown.
     */
    private fun prepEmptyFollowingLayout() {
        if (emptyFollowShowingReason.shouldShow()) {
            requireView().findViewById<View>(R.id.empty_follow_layout_id).makeVisible()
            requireView().findViewById<View>(R.id.empty_follow_layout_id).setOnClickListener {
                onEmptyFollowLayoutClicked()
            }
        } else {
            requireView().findViewById<View>(R.id.empty_follow_layout_id).makeGone()
        }
    }

    /**
     * For example, a targetDate equal to today keeps receiving updates, while yesterday is fetched
     * once. The parent is told about the date on every resume, so its date selection follows
     * whichever page is visible. If the parent does not implement MainLiveScoresContract.View, the
     * call is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (targetDate.isToday()) {
            subscribeForAlwaysUpdatingLiveScoresEvents()
        } else {
            loadOneTimeLiveScoresEvents()
        }
        (parentFragment as? MainLiveScoresContract.View)?.onCurrentSelectedDateChanged(targetDate)
    }

    private fun loadOneTimeLiveScoresEvents() {
        presenter.loadOneTimeLiveScoresEvents(targetDate, isLiveMatchesModeEnabled)
    }

    /**
     * Unsubscribing on every pause pairs with the fresh subscribe or load in onResume, so the
     * fragment receives no updates while paused.
     */
    override fun onPause() {
        presenter.unsubscribe()
        super.onPause()
    }

    override fun onOtherLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>) {
        allOtherLiveScoresEventsAdapter.submitList(liveScoresEvents)
    }

    /**
     * Only the "other leagues" section drives the shared empty-state layout. The followed sections
     * handle emptiness through their own groups.
     */
    override fun updateAllEmptyEventsLayout(isEmpty: Boolean) {
        if (isEmpty) showEmptyStateLayout() else hideEmptyStateLayout()
    }

    /**
     * Hiding the Group hides both the section's title and its list together. It is shown again as
     * soon as a non-empty list arrives.
     */
    override fun onMyFollowedMatchesLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>) {
        myFollowedMatchesLiveScoresEventsAdapter.submitList(liveScoresEvents)
        if (liveScoresEvents.isEmpty()) {
            requireView().findViewById<Group>(R.id.my_followed_matches_group).makeGone()
        } else {
            requireView().findViewById<Group>(R.id.my_followed_matches_group).makeVisible()
        }
    }

    override fun onMyFollowedLeaguesLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>) {
        myFollowedLeaguesLiveScoresEventsAdapter.submitList(liveScoresEvents)
        if (liveScoresEvents.isEmpty()) {
            requireView().findViewById<Group>(R.id.my_followed_leagues_group).makeGone()
        } else {
            requireView().findViewById<Group>(R.id.my_followed_leagues_group).makeVisible()
        }
    }

    /**
     * Toggling the mode always resubscribes through the continuous-update call with the new flag.
     * It does not consult targetDate the way onResume does.
     */
    override fun onLiveMatchesSelected() {
        isLiveMatchesModeEnabled = true
        subscribeForAlwaysUpdatingLiveScoresEvents()
    }

    override fun onLiveMatchesDeselected() {
        isLiveMatchesModeEnabled = false
        subscribeForAlwaysUpdatingLiveScoresEvents()
    }

    private fun subscribeForAlwaysUpdatingLiveScoresEvents() {
        presenter.subscribeForAlwaysUpdatingLiveScoresEvents(targetDate, isLiveMatchesModeEnabled)
    }

    /**
     * All three adapters share the same callbacks, language, and flags, and differ only in which
     * list they feed.
     */
    private val allOtherLiveScoresEventsAdapter by lazy {
        GroupedByLeagueMatchesAdapter(
            ::onGroupedMatchesSelected,
            ::onMatchSelected,
            LocaleManager.getLangEnum(),
            true,
            true
        )
    }

    private val myFollowedLeaguesLiveScoresEventsAdapter by lazy {
        GroupedByLeagueMatchesAdapter(
            ::onGroupedMatchesSelected,
            ::onMatchSelected,
            LocaleManager.getLangEnum(),
            true,
            true
        )
    }

    private val myFollowedMatchesLiveScoresEventsAdapter by lazy {
        GroupedByLeagueMatchesAdapter(
            ::onGroupedMatchesSelected,
            ::onMatchSelected,
            LocaleManager.getLangEnum(),
            true,
            true
        )
    }

    /**
     * The league id from the tapped group selects the profile. The fragment is added, not
     * replaced, in the main container.
     */
    private fun onGroupedMatchesSelected(groupedMatches: GroupedByLeagueMatches) {
        val leagueProfileFragment = LeagueProfileFragment.newInstance(groupedMatches.league.leagueId)
        navigateToFragment(
            leagueProfileFragment,
            false,
            R.id.main_v2_fragments_container,
            TransactionType.ADD
        )
    }

    private fun onMatchSelected(match: MatchV2) {
        val matchDetailsFragment = MatchDetailsTabsHolderFragment.newInstance(match)
        navigateToFragment(matchDetailsFragment, false, R.id.main_v2_fragments_container, TransactionType.ADD)
    }

    /**
     * Runs each time the empty state is shown, so the content reflects the mode at that moment.
     */
    private fun inflateEmptyStateLayout() {
        if (isLiveMatchesModeEnabled) fillNoLiveMatchesEmptyState() else fillNoMatchesEmptyState()
    }

    /**
     * The exit button is hidden, but it is still relabeled and its listener cleared. This stops
     * the live-mode handler from lingering after switching back to all matches.
     */
    private fun fillNoMatchesEmptyState() {
        requireView().findViewById<ImageView>(R.id.empty_state_logo)?.setImageResource(R.drawable.ic_tshirt)
        requireView().findViewById<TextView>(R.id.empty_state_small_text)?.setText(R.string.no_matches_this_day_msg)
        requireView().findViewById<TextView>(R.id.empty_state_large_text)?.setText(R.string.oooh)
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.makeGone()
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.setText(R.string.discover)
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.setOnClickListener(null)
    }

    /**
     * The button asks the parent LiveScoresFragment to leave live-only mode. If the parent is any
     * other type, the click does nothing.
     */
    private fun fillNoLiveMatchesEmptyState() {
        requireView().findViewById<ImageView>(R.id.empty_state_logo)?.setImageResource(R.drawable.ic_stadium_logo)
        requireView().findViewById<TextView>(R.id.empty_state_small_text)?.setText(R.string.no_live_matches_msg)
        requireView().findViewById<TextView>(R.id.empty_state_large_text)?.setText(R.string.oops)
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.makeVisible()
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.setText(R.string.all_matches)
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.setOnClickListener {
            val liveScoresFragment = parentFragment as? LiveScoresFragment
            liveScoresFragment?.disableLiveMatchesMode()
        }
    }

    /**
     * Both actionable reasons start another activity and finish the host activity, so going back
     * does not return here. Any other reason ignores the click.
     */
    private fun onEmptyFollowLayoutClicked() {
        when (emptyFollowShowingReason) {
            EmptyFollowShowingReason.USER_NOT_LOGGED_IN -> {
                val startFollowingFromAnotherDevice = Intent(context, LandingActivity::class.java)
                startActivity(startFollowingFromAnotherDevice)
                activity?.finish()
            }
            EmptyFollowShowingReason.USER_HAS_NO_FOLLOWING -> {
                val startFollowing = Intent(context, FollowActivity::class.java)
                startActivity(startFollowing)
                activity?.finish()
            }
            else -> {
                //no-op
            }
        }
    }

    /**
     * The content is filled before the group becomes visible. The "all leagues" title is hidden so
     * it does not sit over the empty message.
     */
    private fun showEmptyStateLayout() {
        inflateEmptyStateLayout()
        requireView().findViewById<Group>(R.id.empty_state_group)?.makeVisible()
        requireView().findViewById<TextView>(R.id.all_leagues_title)?.makeGone()
    }

    /**
     * The exit button is hidden explicitly as well, since the live-mode empty state may have made
     * it visible.
     */
    private fun hideEmptyStateLayout() {
        requireView().findViewById<Group>(R.id.empty_state_group)?.makeGone()
        requireView().findViewById<Button>(R.id.empty_state_exit_btn)?.makeGone()
        requireView().findViewById<TextView>(R.id.all_leagues_title)?.makeVisible()
    }


    override fun showLoadingIndicator(enableBackground: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.makeVisible()
    }

    override fun hideLoadingIndicator() {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.makeGone()
    }

    /**
     * This is a second unsubscribe point alongside onPause, triggered through the BaseFragment
     * stop hook.
     */
    override fun onStopFragment() {
        presenter.unsubscribe()
    }
}
