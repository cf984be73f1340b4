/*
 * Shows matches grouped by round as rows, each holding a round title and a nested list of that
 * round's matches. The outer ListAdapter diffs the rows by round. Each bind gives the row's inner
 * RecyclerView a fresh MatchesV2Adapter fed with that round's matches. A click on a single match
 * goes to matchSelected, while a click on the row itself reports the whole round group to
 * onGroupedMatchesSelected. Either callback may be null, and the click is then ignored.
 */
package com.jalbevio.app.ui.leagueMatchesList

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.GroupedByRoundMatches
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.ui.liveScores.leaguesPerDay.MatchesV2Adapter
import com.jalbevio.app.utils.extensionFunctions.inflate

class GroupedByRoundMatchesAdapter(
    private val onGroupedMatchesSelected: ((GroupedByRoundMatches) -> Unit)? = null,
    val matchSelected: ((MatchV2) -> Unit)? = null,
    private val forceShowMatchDate: Boolean = false
) : ListAdapter<GroupedByRoundMatches, GroupedByRoundMatchesAdapter.GroupedMatchesViewHolderVersionB>
    (GroupedMatchesDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupedMatchesViewHolderVersionB {
        return GroupedMatchesViewHolderVersionB(
            parent.inflate(R.layout.matches_grouped_by_round_item_layout)
        )
    }

    override fun onBindViewHolder(viewHolder: GroupedMatchesViewHolderVersionB, position: Int) {
        viewHolder.bind(getItem(position))
    }

    /**
     * A null list becomes an empty one, so the rows are cleared rather than kept. A non-null list
     * is copied, so a caller that changes a list and submits the same instance again still gets a
     * diff.
     */
    override fun submitList(list: List<GroupedByRoundMatches>?) {
        if (list == null) {
            super.submitList(emptyList())
        } else {
            super.submitList(list.toList())
        }
    }

    inner class GroupedMatchesViewHolderVersionB(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Runs once per holder, not on every bind. The click listener covers the whole row, and
         * the nested list's animator is set only once.
         */
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<RecyclerView>(R.id.matches_list).itemAnimator =
                DefaultItemAnimator()
        }

        fun bind(groupedByRoundMatches: GroupedByRoundMatches) {
            itemView.findViewById<TextView>(R.id.round_text).text = groupedByRoundMatches.round
            val matchesList = itemView.findViewById<RecyclerView>(R.id.matches_list)
            // A new inner adapter is made on every bind, so a recycled row never shows the matches
            // of the round it held before. The false and forceShowMatchDate arguments are passed
            // straight to MatchesV2Adapter.
            val matchesAdapter = MatchesV2Adapter(
                { selectedMatch -> this@GroupedByRoundMatchesAdapter.matchSelected?.invoke(selectedMatch) },
                false,
                forceShowMatchDate
            )
            matchesList.adapter = matchesAdapter
            matchesAdapter.submitList(groupedByRoundMatches.matches)
        }

        override fun onClick(v: View?) {
            // NO_POSITION is returned while the row is being removed or is not yet laid out, and
            // such clicks are dropped.
            val clickedItemPosition = adapterPosition
            v ?: return
            if (clickedItemPosition != RecyclerView.NO_POSITION) {
                val selectedItem: GroupedByRoundMatches =
                    this@GroupedByRoundMatchesAdapter.getItem(clickedItemPosition) ?: return
                onGroupedMatchesSelected?.invoke(selectedItem)
            }
        }
    }

    private class GroupedMatchesDiffCallback : DiffUtil.ItemCallback<GroupedByRoundMatches>() {
        override fun areItemsTheSame(
            oldItem: GroupedByRoundMatches,
            newItem: GroupedByRoundMatches
        ): Boolean {
            // Two groups count as the same row when their round values are equal, so two groups
            // sharing a round would be diffed as one item.
            return oldItem.round == newItem.round
        }

        override fun areContentsTheSame(
            oldItem: GroupedByRoundMatches,
            newItem: GroupedByRoundMatches
        ): Boolean {
            return oldItem == newItem
        }
    }
}
