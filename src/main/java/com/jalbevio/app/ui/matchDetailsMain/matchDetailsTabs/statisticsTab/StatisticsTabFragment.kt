/*
 * Shows the statistics of one match as a vertical list. newInstance stores the MatchV2 in the
 * arguments bundle, and onViewCreated attaches a StatisticsV2Adapter to the RecyclerView. It then
 * submits the match's statistics followed by one blank padding item. The match is read lazily from
 * the arguments on first use, so a fragment built without newInstance throws IllegalStateException
 * when its view is created. The loading-indicator and stop callbacks from BaseFragment are left
 * empty.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.statisticsTab

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.Statistic

class StatisticsTabFragment : BaseFragment() {

    private val statisticsAdapter: StatisticsV2Adapter by lazy { StatisticsV2Adapter() }

    private val targetMatch: MatchV2 by lazy {
        arguments?.getParcelable(MATCH_KEY)
            ?: throw IllegalStateException("Match object is required")
    }

    override fun getLayoutResId(): Int = R.layout.fragment_statistics_tab

    override fun onStopFragment() {
        // do nothing
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        // do nothing
    }

    override fun hideLoadingIndicator() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepViews()
        fillStatisticsList()
    }

    private fun prepViews() {
        val statisticsRecyclerView = requireView().findViewById<RecyclerView>(R.id.statistics_list)

        statisticsRecyclerView.layoutManager = LinearLayoutManager(context)
        statisticsRecyclerView.itemAnimator = DefaultItemAnimator()
        statisticsRecyclerView.adapter = statisticsAdapter
    }

    private fun fillStatisticsList() {
        // The statistics are copied to a mutable list so the padding item can be appended without
        // touching the match's own list; for example, 5 statistics become 6 rows.
        val statistics: MutableList<Statistic> = targetMatch.statistics.toMutableList()
        addExtraEmptyItem(statistics)
        statisticsAdapter.submitList(statistics)
    }

    /**
     * Appends one Statistic with blank type, home and away values. StatisticsV2Adapter makes rows
     * whose isEmpty() is true invisible instead of filling them.
     */
    private fun addExtraEmptyItem(statistics: MutableList<Statistic>) {
        statistics.add(
            Statistic(
                type = "",
                home = "",
                away = ""
            )
        )
    }

    companion object {
        private const val MATCH_KEY = "MATCH_KEY"

        fun newInstance(match: MatchV2) = StatisticsTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable(MATCH_KEY, match)
            }
        }
    }
}
