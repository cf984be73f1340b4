/*
 * Shows league standings rows in a RecyclerView through a ListAdapter, which diffs each new list
 * against the old one using TeamStanding equality. onBindViewHolder hands the item at a position
 * to the view holder. The holder looks up each row view by id on every bind and copies the rank,
 * badge, localized name, match counts and points into it. It also shades the row by its adapter
 * position. A tap reads the holder's current position, fetches that item and passes it to the
 * click callback given to the constructor.
 */
package com.jalbevio.app.ui.leagueStandings

import android.graphics.Color
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.context
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage

class FullStandingsAdapter(private val onStandingItemClicked: (TeamStanding) -> Unit) :
    ListAdapter<TeamStanding, FullStandingsAdapter.TeamStandingViewHolder>(TeamStandingDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TeamStandingViewHolder {
        return TeamStandingViewHolder(parent.inflate(R.layout.team_standing_item_layout_full))
    }

    override fun onBindViewHolder(
        viewHolder: TeamStandingViewHolder,
        position: Int
    ) {
        val standing = getItem(position)
        viewHolder.bind(standing)
    }

    /**
     * A null list is dropped here, so the rows already shown stay on screen; ListAdapter would
     * otherwise treat null as an empty list and clear them.
     */
    override fun submitList(list: List<TeamStanding>?) {
        list ?: return
        super.submitList(list)
    }


    inner class TeamStandingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), OnClickListener {
        /**
         * The holder is its own click listener and registers once when it is created, so rebinding
         * a recycled holder never adds another listener.
         */
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(teamStanding: TeamStanding) {
            setupBackgroundColor()
            itemView.findViewById<TextView>(R.id.team_rank_text).text =
                teamStanding.overallLeaguePosition
            itemView.findViewById<ImageView>(R.id.team_logo)
                .loadImage(teamStanding.teamBadge)
            itemView.findViewById<TextView>(R.id.team_title).text =
                teamStanding.localizedTeamName(LocaleManager.getLangEnum())

            itemView.findViewById<TextView>(R.id.pld_value_text).text =
                teamStanding.overallLeaguePlayed
            itemView.findViewById<TextView>(R.id.win_value_text).text =
                teamStanding.overallLeagueWin
            itemView.findViewById<TextView>(R.id.draw_value_text).text =
                teamStanding.overallLeagueDraw
            itemView.findViewById<TextView>(R.id.lose_value_text).text =
                teamStanding.overallLeagueLose

            itemView.findViewById<TextView>(R.id.pts_value_text).text =
                teamStanding.overallLeaguePTS
        }

        // Alternates row backgrounds: white for even rows, light grey for odd rows.
        private fun setupBackgroundColor() {
            // For example, position 3 gives 3 % 2 = 1 and takes the grey color_f4 branch. Without
            // a position the row keeps whatever background it had.
            val dataItemPosition = adapterPosition
            if (dataItemPosition == RecyclerView.NO_POSITION) {
                return
            }
            if (dataItemPosition % 2 == 0) {
                itemView.setBackgroundColor(Color.WHITE)
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f4))
            }
        }

        override fun onClick(v: View?) {
            // The position is read when the tap happens, so it matches the list as it is now.
            // NO_POSITION, which can occur while the list is being updated, ignores the tap.
            val position = adapterPosition
            if (v == null || position == RecyclerView.NO_POSITION) {
                return
            }
            val selectedItem = getItem(position)
            onStandingItemClicked(selectedItem)
        }
    }

    /**
     * Both checks use equals. A standing whose values changed counts as a different item, so
     * DiffUtil removes the old row and inserts a new one instead of updating it in place.
     */
    private class TeamStandingDiffCallback : DiffUtil.ItemCallback<TeamStanding>() {
        override fun areItemsTheSame(oldItem: TeamStanding, newItem: TeamStanding): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TeamStanding, newItem: TeamStanding): Boolean =
            oldItem == newItem
    }
}
