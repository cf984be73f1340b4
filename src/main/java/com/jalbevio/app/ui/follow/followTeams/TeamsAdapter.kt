/*
 * Shows the full team list as tappable rows and keeps each row's selected state in the team
 * object's own selected flag, not in the adapter. A tap flips that flag, redraws the row and
 * passes the team to the callback. deselectTeam lets other code clear a row by key. When a new
 * list is diffed, rows are identified by key, and null lists are ignored so the current rows stay.
 */
package com.jalbevio.app.ui.follow.followTeams

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible

import de.hdodenhof.circleimageview.CircleImageView

class TeamsAdapter(private val callback: (TeamV2) -> Unit) :
    ListAdapter<TeamV2, TeamsAdapter.TeamViewHolder>(TeamDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val view = parent.inflate(R.layout.follow_team_item_layout)
        return TeamViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TeamViewHolder, position: Int) {
        val team = getItem(position)
        viewHolder.bind(team)
    }

    /**
     * The row is found by key rather than by identity, so a copy of the team still finds it. A
     * team that is not in the current, possibly filtered, list is ignored. Only the flag on the
     * object the adapter holds is cleared, and only that row is redrawn.
     */
    fun deselectTeam(team: TeamV2) {
        val index = currentList.indexOfFirst { it.key == team.key }
        if (index == -1) return

        val teamV2 = getItem(index)
        teamV2.selected = false

        notifyItemChanged(index)
    }

    override fun submitList(list: List<TeamV2>?) {
        // ListAdapter clears its rows when given null, so returning here keeps what is shown.
        list ?: return
        super.submitList(list)
    }

    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(team: TeamV2) {
            itemView.findViewById<CircleImageView>(R.id.team_logo).loadImage(
                team.logoUrl,
                R.drawable.bg_gray_r30
            )

            itemView.findViewById<TextView>(R.id.team_name).text =
                team.localizedName(LocaleManager.getLangEnum())

            // Unselected rows are dimmed at every level. Because a child's alpha multiplies with
            // its parent's, the logo and name end up at about 0.7 × 0.7 = 0.49 opacity. Selected
            // rows show the indicator at full opacity.
            if (team.selected) {
                itemView.findViewById<View>(R.id.selection_indicator).makeVisible()
                itemView.alpha = 1.0f
                itemView.findViewById<View>(R.id.main_bg).alpha = 1.0f
                itemView.findViewById<CircleImageView>(R.id.team_logo).alpha = 1.0f
                itemView.findViewById<TextView>(R.id.team_name).alpha = 1.0f
            } else {
                itemView.findViewById<View>(R.id.selection_indicator).makeGone()
                itemView.alpha = 0.7f
                itemView.findViewById<View>(R.id.main_bg).alpha = 0.7f
                itemView.findViewById<CircleImageView>(R.id.team_logo).alpha = 0.7f
                itemView.findViewById<TextView>(R.id.team_name).alpha = 0.7f
            }
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder is being removed or laid out again.
            // Indexing with it would throw.
            if (v == null || position == RecyclerView.NO_POSITION)
                return

            val target = getItem(position)
            // The flag is flipped before the callback runs, so the receiver sees the team's new
            // state.
            target.selected = !target.selected
            notifyItemChanged(position)
            callback(target)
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
