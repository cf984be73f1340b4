/*
 * Supplies the four ViewPager2 tabs of a match screen: details, line-up, statistics and related
 * matches. Each tab is built by its fragment's newInstance from the current targetMatch. Any
 * position outside 0..3 throws IllegalStateException through error.
 */
package com.jalbevio.app.ui.matchDetailsMain

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.lineUpTab.LineUpTabFragment
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.MatchDetailsTabFragment
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.relatedMatchesTab.RelatedMatchesTabFragment
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.statisticsTab.StatisticsTabFragment

class MatchDetailsTabsAdapter (
        fragment: BaseFragment,
        private var targetMatch: MatchV2
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                // match details tab fragment
                MatchDetailsTabFragment.newInstance(targetMatch)
            }
            1 -> {
                // line up tab fragment
                LineUpTabFragment.newInstance(targetMatch)
            }
            2 -> {
                // statistics tab fragment
                StatisticsTabFragment.newInstance(targetMatch)
            }
            3 -> {
                // related matches tab fragment
                RelatedMatchesTabFragment.newInstance(targetMatch)
            }
            else -> error("Illegal fragment position")
        }
    }

    /**
     * Only the fragments created after this call get the new match. Tab fragments that already
     * exist keep the match they were built with, since nothing here recreates or notifies them.
     */
    fun updateMatch(match: MatchV2) {
        targetMatch = match
    }

}
