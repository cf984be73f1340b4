/*
 * Shows the selected teams as a compact strip of logos only, and the selected flag is never drawn.
 * A tap on a logo is a removal request: it clears the team's selected flag and hands the team to
 * the callback. The adapter changes nothing in its own list, so the strip only changes when a new
 * list is submitted. Rows are diffed by key, and null lists are ignored.
 */
package com.jalbevio.app.ui.follow.followTeams

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage

class TeamsSelectionAdapter(private val callback: (TeamV2) -> Unit) :
    ListAdapter<TeamV2, TeamsSelectionAdapter.TeamViewHolder>(TeamDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val view = parent.inflate(R.layout.follow_team_item_small_layout)
        return TeamViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TeamViewHolder, position: Int) {
        val team = getItem(position)
        viewHolder.bind(team)
    }

    override fun submitList(list: List<TeamV2>?) {
        list ?: return
        super.submitList(list)
    }

    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(team: TeamV2) {
            itemView.findViewById<ImageView>(R.id.team_logo).loadImage(
                team.logoUrl,
                R.drawable.bg_gray_r30
            )
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // NO_POSITION means the holder has no current position, for example during removal.
            if (v == null || position == RecyclerView.NO_POSITION)
                return

            val team = getItem(position)
            // The flag is cleared before the callback runs, so the receiver gets the team already
            // marked unselected and can pass it on, for example to deselectTeam, which matches by
            // key.
            team.selected = false
            callback(team)
        }
    }

    private class TeamDiffCallback : DiffUtil.ItemCallback<TeamV2>() {
        override fun areItemsTheSame(oldItem: TeamV2, newItem: TeamV2): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: TeamV2, newItem: TeamV2): Boolean {
            return oldItem == newItem
        }

    }

}
