/*
 * Binds Statistic items to rows inflated from statistic_item_layout. Each row shows the type and
 * the home and away values, and a guideline's percent is set from getRatio(). Lists arrive through
 * submitList, which ignores null, and ListAdapter diffs them using value equality. An item whose
 * isEmpty() is true makes its row invisible and skips all other binding.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.statisticsTab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.Statistic
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.makeInvisible

class StatisticsV2Adapter : ListAdapter<Statistic, StatisticsV2Adapter.StatisticViewHolder>(
    StatisticDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder {
        return StatisticViewHolder(
            parent.inflate(R.layout.statistic_item_layout)
        )
    }

    override fun onBindViewHolder(viewHolder: StatisticViewHolder, position: Int) {
        val statistic = getItem(position)
        // Every bound holder is marked non-recyclable because bind never makes a row visible
        // again. If a holder hidden for an empty item were reused, a real statistic bound to it
        // would stay hidden.
        viewHolder.setIsRecyclable(false)
        viewHolder.bind(statistic)
    }

    override fun submitList(list: List<Statistic>?) {
        // A null list is dropped, so the rows already on screen stay; passing null to ListAdapter
        // would clear them.
        list ?: return
        super.submitList(list)
    }

    inner class StatisticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(statistic: Statistic) {
            if (statistic.isEmpty()) { // this is last extra invisible item
                itemView.makeInvisible()
                return
            }

            itemView.findViewById<TextView>(R.id.statistic_name).text = statistic.type
            itemView.findViewById<TextView>(R.id.first_team_value).text = statistic.home
            itemView.findViewById<TextView>(R.id.second_team_value).text = statistic.away
            itemView.findViewById<Guideline>(R.id.statistic_percent_guideline)
                .setGuidelinePercent(statistic.getRatio())
        }
    }

    private class StatisticDiffCallback : DiffUtil.ItemCallback<Statistic>() {

        /**
         * Identity and content both use equals, so a statistic whose values change counts as one
         * removed and one inserted item rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: Statistic, newItem: Statistic): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Statistic, newItem: Statistic): Boolean = oldItem == newItem
    }
}
