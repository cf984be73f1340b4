/*
 * Renders Player rows in a RecyclerView through ListAdapter, which diffs each submitted list on a
 * background thread. The callback matches rows by playerKey and compares their contents with
 * Player's equals. The lang given at construction localizes both the player name and the number.
 */
package com.jalbevio.app.ui.teamList

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.Player
import com.jalbevio.app.utils.extensionFunctions.formatPostFixZero
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.toLocalizedNumber

class PlayersAdapter(private val lang:Lang) :
    ListAdapter<Player, PlayersAdapter.PlayerViewHolder>(PlayerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        return PlayerViewHolder(
            parent.inflate(R.layout.player_with_position_item_layout)
        )
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A null list is ignored, so the current rows stay; ListAdapter on its own would clear them.
     */
    override fun submitList(list: List<Player>?) {
        list?.let {
            super.submitList(it)
        }?:return
    }

    /**
     * Declared inner so bind can read the adapter's lang.
     */
    inner class PlayerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(player:Player){
            with(itemView){
                findViewById<TextView>(R.id.player_name_text).text = player.localizedName(lang)
                // If playerNumber is not an integer, the chain yields null and the number view
                // shows no text.
                findViewById<TextView>(R.id.player_number_text).text =  player.playerNumber.toIntOrNull()?.formatPostFixZero()?.toLocalizedNumber(lang)
                findViewById<TextView>(R.id.player_type_text).text = player.playerType
                // Both branches set visibility because holders are recycled; otherwise a previous
                // player's card icon could remain visible.
                if(player.playerRedCards > 0)
                    findViewById<View>(R.id.red_card_icon).makeVisible()
                else
                    findViewById<View>(R.id.red_card_icon).makeGone()
                if (player.playerYellowCards > 0)
                    findViewById<View>(R.id.yellow_card_icon).makeVisible()
                else
                    findViewById<View>(R.id.yellow_card_icon).makeGone()
            }
        }
    }

    private class PlayerDiffCallback : DiffUtil.ItemCallback<Player>() {
        override fun areItemsTheSame(oldItem: Player, newItem: Player): Boolean {
            // An equal playerKey means the same row, so changed fields rebind in place instead of
            // triggering a remove and insert.
            return oldItem.playerKey == newItem.playerKey
        }

        override fun areContentsTheSame(oldItem: Player, newItem: Player): Boolean {
            return oldItem == newItem
        }
    }
}
