/*
 * Shows leagues as logo-only rows in a diffing list adapter. A tap clears that league's selected
 * flag and passes the league to the callback; the row stays until a new list is submitted.
 */
package com.jalbevio.app.ui.follow.followLeagues

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage

class LeaguesSelectionAdapter(
    private val callback: (LeagueV2) -> Unit
) : ListAdapter<LeagueV2, LeaguesSelectionAdapter.LeagueViewHolder>(
    LeagueDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeagueViewHolder =
        LeagueViewHolder(parent.inflate(R.layout.follow_league_item_small_layout))

    override fun onBindViewHolder(viewHolder: LeagueViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    /**
     * A null list is ignored, so it never clears what is already shown.
     */
    override fun submitList(list: List<LeagueV2>?) {
        list ?: return
        super.submitList(list)
    }

    inner class LeagueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(league: LeagueV2) {
            itemView.findViewById<ImageView>(R.id.league_logo)
                .loadImage(league.leagueLogo, R.drawable.bg_gray_r30)
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // NO_POSITION comes back while the row is being removed or laid out; such taps are
            // dropped.
            if (v == null || position == RecyclerView.NO_POSITION) return
            val league = getItem(position)
            // Set to false unconditionally rather than toggled.
            league.selected = false
            callback.invoke(league)
        }
    }

    private class LeagueDiffCallback : DiffUtil.ItemCallback<LeagueV2>() {
        /**
         * Rows match by leagueId and are rebound when equals reports changed contents.
         */
        override fun areItemsTheSame(oldItem: LeagueV2, newItem: LeagueV2): Boolean = oldItem.leagueId == newItem.leagueId
        override fun areContentsTheSame(oldItem: LeagueV2, newItem: LeagueV2): Boolean  = oldItem == newItem
    }
}
