/*
 * Shows a row of win, lose and draw markers, one text view per WinningState, each with an
 * abbreviation and a background chosen by its state. Lists are diffed by plain equality, and a
 * null list is ignored rather than clearing what is shown.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.relatedMatchesTab

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.WinningState
import com.jalbevio.app.utils.extensionFunctions.asTextView
import com.jalbevio.app.utils.extensionFunctions.getString
import com.jalbevio.app.utils.extensionFunctions.inflate

class WinningStateIndicatorAdapter :
    ListAdapter<WinningState, WinningStateIndicatorAdapter.WinningStateIndicatorViewHolder>(
        WinningStateIndicatorDiffCallback()
    ) {


    inner class WinningStateIndicatorViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(winningState: WinningState) {
            // Each handled state sets text and background together; any other state leaves the
            // inflated layout untouched.
            when (winningState) {
                WinningState.WIN -> {
                    itemView.asTextView().text = getString(R.string.win_abbrv)
                    itemView.asTextView().setBackgroundResource(R.drawable.bg_primary_r20)
                }
                WinningState.LOSE -> {
                    itemView.asTextView().text = getString(R.string.lose_abbrv)
                    itemView.asTextView().setBackgroundResource(R.drawable.bg_red_r20)
                }
                WinningState.DRAW -> {
                    itemView.asTextView().text = getString(R.string.draw_abbrv)
                    itemView.asTextView().setBackgroundResource(R.drawable.bg_gray_76_r20)
                }
                else -> {

                }
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WinningStateIndicatorViewHolder {
        return WinningStateIndicatorViewHolder(
            parent.inflate(
                R.layout.winning_state_indicator_layout
            )
        )
    }

    override fun onBindViewHolder(viewHolder: WinningStateIndicatorViewHolder, position: Int) {
        val item = getItem(position)
        // Marking the holder non-recyclable makes the RecyclerView discard it once it leaves the
        // screen instead of pooling it for another position.
        viewHolder.setIsRecyclable(false)
        viewHolder.bind(item)
    }

    override fun submitList(list: List<WinningState>?) {
        // ListAdapter would treat null as an empty list and clear the markers; returning here
        // keeps the current list instead.
        if (list == null) {
            return
        }
        super.submitList(list)
    }


    /**
     * Items have no identity beyond their value, so both checks compare the enum itself; two WIN
     * entries count as the same item with the same contents.
     */
    private class WinningStateIndicatorDiffCallback : DiffUtil.ItemCallback<WinningState>() {
        override fun areItemsTheSame(oldItem: WinningState, newItem: WinningState): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: WinningState, newItem: WinningState): Boolean =
            oldItem == newItem

    }


}
