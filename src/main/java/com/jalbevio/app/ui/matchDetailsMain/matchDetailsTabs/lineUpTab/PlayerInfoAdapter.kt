/*
 * Displays a lineup's players in a RecyclerView, one row per PlayerInfo, with ListAdapter diffing
 * each submitted list against the current one. Each row's separator and number depend on the whole
 * current list and the fillPlayerNumbers flag, so binding reads adapter state rather than just the
 * item.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.lineUpTab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.PlayerInfo
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible

import kotlinx.android.synthetic.main.player_item_layout.view.*

class PlayerInfoAdapter(private val fillPlayerNumbers: Boolean) :
    ListAdapter<PlayerInfo, PlayerInfoAdapter.PlayerInfoViewHolder>(PlayerInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlayerInfoViewHolder(parent.inflate(R.layout.player_item_layout))

    override fun onBindViewHolder(viewHolder: PlayerInfoViewHolder, position: Int) {
        val playerInfo = getItem(position)
        viewHolder.bind(playerInfo)
    }

    override fun submitList(list: List<PlayerInfo>?) {
        // A null list is ignored, so the previous list stays on screen instead of being cleared.
        list?.let { super.submitList(it) }
    }

    inner class PlayerInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(playerInfo: PlayerInfo) {
            // The last player in the list has no separator below it
            if (playerInfo == currentList.last()) itemView.bottom_separator.makeGone() else itemView.bottom_separator.makeVisible()
            // Only filled when the flag is set; a missing lineupNumber shows as empty text.
            if (fillPlayerNumbers) itemView.player_number_text.text = playerInfo.lineupNumber?.toString()?:""
            itemView.player_name_text.text = playerInfo.localizedName(LocaleManager.langEnum)
        }

    }

    // Identity and contents both use equality, so an edited player is diffed as a removal plus an
    // insertion rather than an in-place change.
    private class PlayerInfoDiffCallback : DiffUtil.ItemCallback<PlayerInfo>() {
        override fun areItemsTheSame(
            oldItem: PlayerInfo,
            newItem: PlayerInfo
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: PlayerInfo,
            newItem: PlayerInfo
        ): Boolean {
            return oldItem == newItem
        }
    }

}
