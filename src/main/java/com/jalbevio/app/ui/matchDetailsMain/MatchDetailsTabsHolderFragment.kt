/*
 * Shows one match's header (logos, team names, league, score or countdown) above a four-page
 * ViewPager2 of tabs and keeps the two in step. The match is read from the arguments in onCreate.
 * onViewCreated then attaches the pager adapter and the collapsing app-bar behaviour, wires the
 * tab and team listeners, and fills the header. Tab taps and pager swipes both end in
 * moveTabSelectionIndicator, so the highlighted tab follows the visible page. For live matches the
 * presenter pushes updates into onLiveScoresEventsForMatchUpdated, which replaces targetMatch and
 * refreshes the header, the first page and the adapter; onStopFragment drops that subscription.
 */
package com.jalbevio.app.ui.matchDetailsMain

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.MatchDetailsTabFragment
import com.jalbevio.app.ui.teamProfile.TeamProfileFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.calculateCountDown
import com.jalbevio.app.utils.extensionFunctions.getFragmentAtPosition
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.toLocalizedNumber

import kotlinx.android.synthetic.main.fragment_match_details_main_v3.*
import kotlinx.android.synthetic.main.fragment_match_details_main_v3.view.*

import java.lang.ref.WeakReference
import java.util.Calendar

import kotlin.math.abs

class MatchDetailsTabsHolderFragment : BaseFragment(), MatchDetailsTabsHolderContract.View {
    /**
     * Set in onCreate and later replaced by live updates; every fill method and the team click
     * listeners read it, so it must be set before any view setup runs.
     */
    private lateinit var targetMatch: MatchV2
    /**
     * Lazy because requireContext needs an attached fragment; the font is first loaded on the
     * first tab highlight change.
     */
    private val selectedTabFont by lazy {
        ResourcesCompat.getFont(requireContext(), R.font.font_family_helvetica_neue)
    }
    private val currentLang: Lang by lazy { LocaleManager.getLangEnum() }

    /**
     * Created on first use, which is the first onStart of a live match; it holds this view only
     * through a WeakReference.
     */
    private val presenter: MatchDetailsTabsHolderContract.Presenter by lazy {
        MatchDetailsTabsHolderPresenter(WeakReference(this))
    }

    companion object {
        private const val MATCH_KEY = "MATCH_KEY"

        /**
         * The match travels as a Parcelable under MATCH_KEY; onCreate throws if it is absent, so
         * instances must come from this factory.
         */
        fun newInstance(targetMatch: MatchV2): MatchDetailsTabsHolderFragment {
            val fragment = MatchDetailsTabsHolderFragment()
            val args = Bundle().apply { putParcelable(MATCH_KEY, targetMatch) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException when there are no arguments or the key is missing.
        targetMatch = arguments?.getParcelable(MATCH_KEY)
            ?: throw IllegalStateException("Match object is required")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setUpClickListeners()
        fillViews()
    }

    override fun onStart() {
        super.onStart()
        // Live score events are requested only for live matches; the subscription is dropped in
        // onStopFragment and made again here each time the screen comes back.
        if (targetMatch.isMatchLive()) {
            presenter.loadLiveScoresEventsForMatch(targetMatch)
        }
    }

    // -- region set up
    private fun setUpViews() {
        requireView().match_details_tabs_pager.adapter =
            MatchDetailsTabsAdapter(this, targetMatch)

        requireView().app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val scale = abs(abs(i) / appBarLayout.totalScrollRange.toFloat() - 1)
            home_team_logo.scaleX = scale
            home_team_logo.scaleY = scale
            away_team_logo.scaleX = scale
            away_team_logo.scaleY = scale
            home_team_name.scaleX = scale
            home_team_name.scaleY = scale
            away_team_name.scaleX = scale
            away_team_name.scaleY = scale
            league_name.scaleX = scale
            league_name.scaleY = scale

            // Only when fully collapsed does the title show "home score - score away". Otherwise
            // it shows the generic match label. The text is compared before it is set so the
            // repeated offset callbacks do not reassign unchanged text.
            if (abs(i) - appBarLayout.totalScrollRange == 0) {
                val homeTeamName = targetMatch.localizedHomeTeamName(currentLang)
                val awayTeamName = targetMatch.localizedAwayTeamName(currentLang)
                val homeScore = targetMatch.localizedHomeScore()
                val awayScore = targetMatch.localizedAwayScore()

                if (toolbar_title.text != "$homeTeamName $homeScore - $awayScore $awayTeamName")
                    toolbar_title.text = "$homeTeamName $homeScore - $awayScore $awayTeamName"
            } else {
                if (toolbar_title.text != getString(R.string.match))
                    toolbar_title.text = getString(R.string.match)
            }
        })
    }

    private fun setUpClickListeners() {
        // Swipes reach the same highlight logic as taps through the public onPageSelected below.
        requireView().match_details_tabs_pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@MatchDetailsTabsHolderFragment.onPageSelected(position)
            }
        })

        back_btn.setOnClickListener { activity?.onBackPressed() }
        match_details_tab.setOnClickListener {
            moveTabSelectionIndicator(it)
            setTabSelection(0)
        }
        // For upcoming matches the lineup and statistics tabs are dimmed and get no listeners, and
        // swiping is disabled, so only the details and related tabs can be opened by tapping.
        if (targetMatch.isUpComing()) {
            match_lineup_tab.alpha = 0.3f
            match_statistics_tab.alpha = 0.3f
            requireView().match_details_tabs_pager.isUserInputEnabled = false
        } else {
            match_lineup_tab.setOnClickListener {
                moveTabSelectionIndicator(it)
                setTabSelection(1)
            }
            match_statistics_tab.setOnClickListener {
                moveTabSelectionIndicator(it)
                setTabSelection(2)
            }
        }
        related_matches_tab.setOnClickListener {
            moveTabSelectionIndicator(it)
            setTabSelection(3)
        }

        // The team id is read from targetMatch at click time, so after a live update the current
        // match's ids are used; the profile is added into main_v2_fragments_container.
        val homeClickListener: (View) -> Unit = {
            navigateToFragment(
                TeamProfileFragment.newInstance(targetMatch.homeTeamId),
                false,
                R.id.main_v2_fragments_container,
                TransactionType.ADD
            )
        }
        val awayClickListener: (View) -> Unit = {
            navigateToFragment(
                TeamProfileFragment.newInstance(targetMatch.awayTeamId),
                false,
                R.id.main_v2_fragments_container,
                TransactionType.ADD
            )
        }
        home_team_name.setOnClickListener(homeClickListener)
        home_team_logo.setOnClickListener(homeClickListener)
        away_team_name.setOnClickListener(awayClickListener)
        away_team_logo.setOnClickListener(awayClickListener)
    }
    // -- endregion

    // region fill views
    private fun fillViews() {
        // League name and round are put on two lines.
        league_name.text = "${targetMatch.localizedLeagueName(currentLang)} \n ${targetMatch.matchRound}"
        home_team_logo.loadImage(targetMatch.teamHomeBadge)
        away_team_logo.loadImage(targetMatch.teamAwayBadge)
        home_team_name.text = targetMatch.localizedHomeTeamName(currentLang)
        away_team_name.text = targetMatch.localizedAwayTeamName(currentLang)

        fillTimingSection()
    }

    private fun fillTimingSection() {
        // Checked in order: live and not finished, then finished, then everything else is treated
        // as upcoming. A match that reports both live and finished gets the completed layout.
        if (targetMatch.isMatchLive() && !targetMatch.isFinished()) {
            fillLiveMatchInfo()
        } else if (targetMatch.isFinished()) {
            fillCompletedMatchTiming()
        } else {
            fillUpComingMatchInfo()
        }
    }

    private fun fillLiveMatchInfo() {
        requireView().match_time_minutes?.text = if (targetMatch.isHalfTime()) {
            getString(R.string.half_time_symbol)
        } else {
            (targetMatch.matchStatus.toLocalizedNumber(LocaleManager.getLangEnum()) + "\'")
        }

        // Parses the minute for the progress bar: "67" gives 67, and "45+2" fails whole but its
        // first two characters give 45. Anything else gives 0. At half time the bar is forced to
        // 45.
        val time = targetMatch.matchStatus.toIntOrNull()
            ?: targetMatch.matchStatus.substring(0, 2).toIntOrNull() ?: 0
        requireView().match_time_progress_bar?.progress = if (targetMatch.isHalfTime()) 45 else time
        requireView().home_team_score?.text = targetMatch.localizedHomeScore()
        requireView().away_team_score?.text = targetMatch.localizedAwayScore()
        home_team_score.makeVisible()
        away_team_score.makeVisible()
        match_time_minutes.makeVisible()
        match_time_progress_bar.makeVisible()
    }

    /**
     * Unlike the live layout, this shows the full-time background and leaves the progress bar
     * hidden.
     */
    private fun fillCompletedMatchTiming() {
        match_time_minutes.text = getString(R.string.full_time_symbol)
        home_team_score.text = targetMatch.localizedHomeScore()
        away_team_score.text = targetMatch.localizedAwayScore()
        home_team_score.makeVisible()
        away_team_score.makeVisible()
        match_time_minutes.makeVisible()
        full_time_timing_bg.makeVisible()
    }

    private fun fillUpComingMatchInfo() {
        requireView().pre_match_countdown_text?.makeVisible()
        updateTimingCountDownText(targetMatch.matchTimeToCalendar())
    }

    /**
     * Each run posts the next one a second later, so the first text appears after one second. The
     * chain ends once the fragment is not visible. view?. skips the update if the view is already
     * gone.
     */
    private fun updateTimingCountDownText(matchTimeInCalendar: Calendar) {
        // ticks once a second while the fragment stays visible
        Handler().postDelayed({
            view?.pre_match_countdown_text?.text =
                matchTimeInCalendar.calculateCountDown()
            if (isVisible) updateTimingCountDownText(matchTimeInCalendar)
        }, 1000)
    }
    // endregion

    // region set tabs
    private fun setTabSelection(position: Int) {
        // Jumps to the page after a 10 ms delay with a smooth scroll. The resulting page change
        // calls onPageSelected, which sets the same highlight again.
        requireView().match_details_tabs_pager.postDelayed(
            { requireView().match_details_tabs_pager.setCurrentItem(position, true) }, 10
        )
    }

    /**
     * Exactly the tab whose id matches the given view is selected and the others are cleared; a
     * view matching no tab clears all four.
     */
    private fun moveTabSelectionIndicator(view: View) {
        requireView().match_details_tab.isSelected = view.id == requireView().match_details_tab.id
        requireView().match_lineup_tab.isSelected = view.id == requireView().match_lineup_tab.id
        requireView().match_statistics_tab.isSelected =
            view.id == requireView().match_statistics_tab.id
        requireView().related_matches_tab.isSelected =
            view.id == requireView().related_matches_tab.id

        setTabTextBold(view.id)
    }

    /**
     * The matching tab gets bold and each other tab normal, all in the same lazily loaded font.
     */
    private fun setTabTextBold(targetView: Int) {
        if (requireView().match_details_tab.id == targetView) {
            changeTabFont(requireView().match_details_tab, Typeface.BOLD)
        } else {
            changeTabFont(requireView().match_details_tab, Typeface.NORMAL)
        }

        if (requireView().match_statistics_tab.id == targetView) {
            changeTabFont(requireView().match_statistics_tab, Typeface.BOLD)
        } else {
            changeTabFont(requireView().match_statistics_tab, Typeface.NORMAL)
        }

        if (requireView().match_lineup_tab.id == targetView) {
            changeTabFont(requireView().match_lineup_tab, Typeface.BOLD)
        } else {
            changeTabFont(requireView().match_lineup_tab, Typeface.NORMAL)
        }

        if (requireView().related_matches_tab.id == targetView) {
            changeTabFont(requireView().related_matches_tab, Typeface.BOLD)
        } else {
            changeTabFont(requireView().related_matches_tab, Typeface.NORMAL)
        }
    }

    private fun changeTabFont(tabTextView: TextView, fontStyle: Int) =
        tabTextView.setTypeface(selectedTabFont, fontStyle)
    // endregion

    override fun onLiveScoresEventsForMatchUpdated(groupedLiveScoresEvents: List<GroupedByLeagueMatches>) {
        // Uses only the first match of the first group; an empty list or group changes nothing. An
        // equal match is ignored, so the header and pages are only refreshed on a real change.
        groupedLiveScoresEvents.getOrNull(0)?.matches?.getOrNull(0)?.let {
            if (targetMatch != it) {
                targetMatch = it
                fillTimingSection()
                // update view pager
                val fragment =
                    requireView().match_details_tabs_pager.getFragmentAtPosition(childFragmentManager, 0)
                // Page 0 may not be created yet or may not be a MatchDetailsTabFragment, in which
                // case only the adapter receives the new match for pages it builds later.
                if (fragment is MatchDetailsTabFragment) fragment.updateMatch(targetMatch)
                (requireView().match_details_tabs_pager.adapter as MatchDetailsTabsAdapter).updateMatch(
                    targetMatch
                )
            }
        }
    }

    override fun onStopFragment() {
        // Paired with onStart, which subscribes again when the screen returns for a live match.
        presenter.unsubscribe()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_match_details_main_v3

    /**
     * The loading-indicator hooks of the view contract do nothing on this screen.
     */
    override fun showLoadingIndicator(enableBackground: Boolean) {}

    override fun hideLoadingIndicator() {}

    /**
     * Maps pager positions 0 to 3 onto the details, lineup, statistics and related tabs; any other
     * position throws IllegalStateException.
     */
    fun onPageSelected(position: Int) {
        val selectedTabView: View = when (position) {
            0 -> requireView().match_details_tab
            1 -> requireView().match_lineup_tab
            2 -> requireView().match_statistics_tab
            3 -> requireView().related_matches_tab
            else -> throw IllegalStateException("Unsupported position")
        }

        moveTabSelectionIndicator(selectedTabView)
    }
}
