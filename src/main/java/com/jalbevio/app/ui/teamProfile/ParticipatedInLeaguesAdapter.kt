/*
 * Shows a list of MiniLeague rows with localized name, country name and logo, and hands a tapped
 * row's league to the callback given to the constructor. New lists go through submitList, which
 * ListAdapter diffs against the current list using MiniLeagueDiffCallback. On a tap, the view
 * holder looks its item up again by its current position, so the callback receives the league that
 * row shows now.
 */
package com.jalbevio.app.ui.teamProfile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MiniLeague
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage

class ParticipatedInLeaguesAdapter(val onMiniLeagueClicked: (MiniLeague)->Unit)
    : ListAdapter<MiniLeague, ParticipatedInLeaguesAdapter.MiniLeagueViewHolder>(MiniLeagueDiffCallback()) {

    /**
     * The language is read once when the adapter is built, so a locale change afterwards does not
     * affect rows bound by this adapter.
     */
    private val lang: Lang = LocaleManager.getLangEnum()

    inner class MiniLeagueViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)

        }

        fun bind(miniLeague: MiniLeague) {
            itemView.findViewById<TextView>(R.id.league_title_text).text = miniLeague.localizedName(lang)
            itemView.findViewById<TextView>(R.id.league_country_text).text = miniLeague.localizedCountryName(lang)
            itemView.findViewById<ImageView>(R.id.league_logo).loadImage(miniLeague.leagueLogo)
        }





        override fun onClick(v: View?) {
            val position = adapterPosition

            // The position is NO_POSITION when the row has been removed or the layout is not yet
            // updated; such taps are dropped rather than passed to getItem.
            if (v == null || position == RecyclerView.NO_POSITION) return
            val league = getItem(position)
            onMiniLeagueClicked.invoke(league)


        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniLeagueViewHolder {

        return MiniLeagueViewHolder(
            parent.inflate(R.layout.participating_in_league_item_layout)
        )

    }

    override fun onBindViewHolder(viewHolder: MiniLeagueViewHolder, position: Int) {


        val item = getItem(position)
        viewHolder.bind(item)
    }

    override fun submitList(list: List<MiniLeague>?) {
        // A null list is ignored instead of clearing the current items
        if (list == null) return
        return super.submitList(list)
    }

    private class MiniLeagueDiffCallback : DiffUtil.ItemCallback<MiniLeague>() {
        /**
         * Rows match by leagueId, so a league whose other fields changed is rebound in place
         * instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: MiniLeague, newItem: MiniLeague) =
            oldItem.leagueId == newItem.leagueId

        /**
         * Contents compare with MiniLeague's equals, and any difference makes the row bind again.
         */
        override fun areContentsTheSame(oldItem: MiniLeague, newItem: MiniLeague) = oldItem == newItem
    }
}
