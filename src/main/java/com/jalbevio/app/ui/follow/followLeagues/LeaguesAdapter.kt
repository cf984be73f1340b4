/*
 * Shows every league as a row with logo, localized name and selection styling inside a diffing
 * list adapter. The selection flag lives on each LeagueV2 object itself: a tap flips it in place,
 * redraws that row and reports the league to the click callback. deselectLeague lets outside code
 * undo a selection by leagueId. Rows match across list updates by leagueId and are rebound when
 * equals reports changed contents.
 */
package com.jalbevio.app.ui.follow.followLeagues

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible

import de.hdodenhof.circleimageview.CircleImageView

class LeaguesAdapter(
    private val onLeagueClicked: (LeagueV2) -> Unit,
    private val lang: Lang?
) : ListAdapter<LeagueV2, LeaguesAdapter.LeagueViewHolder>(LeagueDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeagueViewHolder =
        LeagueViewHolder(parent.inflate(R.layout.follow_league_item_layout))

    override fun onBindViewHolder(viewHolder: LeagueViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    fun deselectLeague(league: LeagueV2) {
        // Lookup is by leagueId; a league not in the current list, for example one filtered out,
        // gives -1 and is ignored.
        val leagueIndex = currentList.indexOfFirst { it.leagueId == league.leagueId }
        if (leagueIndex == -1) return
        // The flag is changed in place, which the list diff cannot see, so the row is redrawn
        // explicitly.
        getItem(leagueIndex).selected = false
        notifyItemChanged(leagueIndex)
    }

    override fun submitList(list: List<LeagueV2>?) {
        // A null list is ignored, so it never clears what is already shown.
        list ?: return
        super.submitList(list)
    }

    inner class LeagueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(league: LeagueV2) {
            itemView.findViewById<CircleImageView>(R.id.league_logo)
                .loadImage(league.leagueLogo, R.drawable.bg_gray_r30)

            itemView.findViewById<TextView>(R.id.league_name).text =
                league.localizedLeagueName(lang)

            // Both branches set every view, so a recycled holder never keeps the previous row's
            // styling. Alpha compounds through parents: a child at 0.7 inside an item at 0.7 draws
            // at about 0.49.
            if (league.selected) {
                itemView.findViewById<View>(R.id.selection_indicator).makeVisible()
                itemView.alpha = 1f
                itemView.findViewById<View>(R.id.main_bg).alpha = 1f
                itemView.findViewById<CircleImageView>(R.id.league_logo).alpha = 1f
                itemView.findViewById<TextView>(R.id.league_name).alpha = 1f
            } else {
                itemView.findViewById<View>(R.id.selection_indicator).makeGone()
                itemView.alpha = .7f
                itemView.findViewById<View>(R.id.main_bg).alpha = .7f
                itemView.findViewById<CircleImageView>(R.id.league_logo).alpha = .7f
                itemView.findViewById<TextView>(R.id.league_name).alpha = .7f
            }
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // NO_POSITION comes back while the row is being removed or laid out; such taps are
            // dropped.
            if (v == null || position == RecyclerView.NO_POSITION) return
            val league = getItem(position)
            // The flag is flipped before the callback runs, so the receiver sees the new state.
            league.selected = !league.selected
            notifyItemChanged(position)
            onLeagueClicked.invoke(league)
        }
    }

    private class LeagueDiffCallback : DiffUtil.ItemCallback<LeagueV2>() {

        override fun areItemsTheSame(oldItem: LeagueV2, newItem: LeagueV2): Boolean {
            return oldItem.leagueId == newItem.leagueId
        }

        override fun areContentsTheSame(oldItem: LeagueV2, newItem: LeagueV2): Boolean {
            return oldItem == newItem
        }
    }
}
