/*
 * Shows a league table as striped RecyclerView rows with rank, badge, localized name, games played
 * and points. ListAdapter diffs each submitted list with TeamStandingDiffCallback. Holders bind by
 * position and pass the clicked row's current item to the constructor callback.
 */
package com.jalbevio.app.ui.leagueProfile

import android.graphics.Color
import android.view.View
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

class BasicStandingsAdapter(
    private val onStandingItemClicked: (TeamStanding) -> Unit
) :
    ListAdapter<TeamStanding,
            BasicStandingsAdapter.TeamStandingViewHolder>(TeamStandingDiffCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamStandingViewHolder {
        return TeamStandingViewHolder(
            parent.inflate(R.layout.team_standing_item_layout_basic))
    }

    override fun onBindViewHolder(viewHolder: TeamStandingViewHolder, position: Int) {
        val teamStandings = getItem(position)
        viewHolder.bind(teamStandings)
    }

    /**
     * A null list is ignored, so the rows already shown stay. ListAdapter would otherwise treat
     * null as empty and clear them.
     */
    override fun submitList(list: List<TeamStanding>?) {
        if(list == null){
            return
        }
        super.submitList(list)
    }

    /**
     * It is inner so that onClick can reach the adapter's getItem.
     */
    inner class TeamStandingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener{
        init {
            itemView.setOnClickListener(this)
        }


        fun bind(teamStanding: TeamStanding){
            setupBackgroundColor()
            itemView.findViewById<TextView>(R.id.team_rank_text).text = teamStanding.overallLeaguePosition
           val teamBadgeImage = itemView.findViewById<ImageView>(R.id.team_logo)
            teamBadgeImage.loadImage(teamStanding.teamBadge)
            itemView.findViewById<TextView>(R.id.team_title).text = teamStanding.localizedTeamName(LocaleManager.getLangEnum())
            itemView.findViewById<TextView>(R.id.pld_value_text).text = teamStanding.overallLeaguePlayed
            itemView.findViewById<TextView>(R.id.pts_value_text).text = teamStanding.overallLeaguePTS
        }

        private fun setupBackgroundColor() {
            // With no position, the old background stays, which on a recycled view is its previous
            // row's colour. Positions 0, 2 and so on get white, and 1, 3 and so on get the tint.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (adapterPosition % 2 == 0) {
                itemView.setBackgroundColor(Color.WHITE)
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary_0D))
            }
        }

        override fun onClick(v: View?) {
            // The position is read at click time, so after list changes the click reports the item
            // now in this row. A click during removal or layout gives NO_POSITION and is dropped.
            if (v == null || adapterPosition == RecyclerView.NO_POSITION) return
            val teamStanding = getItem(adapterPosition)
            return onStandingItemClicked(teamStanding)
        }
    }
    private class TeamStandingDiffCallback : DiffUtil.ItemCallback<TeamStanding>() {

        /**
         * Both checks use full equality, so a team whose points changed counts as a different
         * item, and its row is removed and reinserted rather than rebound.
         */
        override fun areItemsTheSame(oldItem: TeamStanding, newItem: TeamStanding): Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: TeamStanding, newItem: TeamStanding): Boolean {
            return oldItem == newItem
        }
    }
}
