/*
 * Shows one row per league, with a header and a nested list of that league's matches, and reports
 * taps on a row or on a single match through the optional callbacks. The outer list diffs rows by
 * league id. Each bind gives the row's inner RecyclerView a new MatchesV2Adapter filled with that
 * league's matches. The holder is an inner class, so it reads lang, forceShowMatchDate, the locale
 * flag and the outer adapter's items.
 */
package com.jalbevio.app.ui.matchDetailsMain

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.ui.liveScores.leaguesPerDay.MatchesV2Adapter
import com.jalbevio.app.utils.extensionFunctions.inflate

import java.util.Locale

class GroupedByLeagueMatchesAdapterVersionB(
        private val onGroupedMatchesSelected: ((GroupedByLeagueMatches) -> Unit)? = null,
        val matchSelected: ((MatchV2) -> Unit)? = null,
        private val forceShowMatchDate: Boolean = false,
        private val lang: Lang?
) : ListAdapter<GroupedByLeagueMatches, GroupedByLeagueMatchesAdapterVersionB.GroupedMatchesViewHolderVersionB>(GroupedMatchesDiffCallback()) {

    /**
     * Read once, on first use, so a locale change after that is not seen by this adapter instance.
     */
    private val isArLocale by lazy {
        Locale.getDefault().language.equals("ar", ignoreCase = true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupedMatchesViewHolderVersionB {
        return GroupedMatchesViewHolderVersionB(parent.inflate(R.layout.matches_grouped_by_league_item_layout_v_b))
    }

    override fun onBindViewHolder(viewHolder: GroupedMatchesViewHolderVersionB, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    inner class GroupedMatchesViewHolderVersionB(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
            // The animator is set once per holder, while bind replaces the inner adapter each time
            // the holder is reused.
            itemView.findViewById<RecyclerView>(R.id.matches_list).itemAnimator = DefaultItemAnimator()
        }

        fun bind(groupedByLeagueMatches: GroupedByLeagueMatches) {

            // The country name is only shown in an Arabic locale: league A and country B give "A .
            // B" there and just "A" otherwise.
            val leagueName = with(groupedByLeagueMatches.league) { localizedLeagueName(lang) }
            val countryName = with(groupedByLeagueMatches.league) { localizedCountryName(lang) }

            // set list details text
            val headerTitle = if (isArLocale) {
                "$leagueName . $countryName"
            } else {
                leagueName
            }
            itemView.findViewById<TextView>(R.id.league_title_text).text = headerTitle

            // create the list adapter
            val adapter = MatchesV2Adapter({ matchSelected?.invoke(it) }, false, forceShowMatchDate)
            // sets the list adapter
            itemView.findViewById<RecyclerView>(R.id.matches_list).adapter = adapter
            // submit matches list
            adapter.submitList(groupedByLeagueMatches.matches)
        }

        override fun onClick(v: View?) {

            val position = adapterPosition

            // adapterPosition is NO_POSITION when the holder no longer maps to an item, such as
            // while it is being removed, and getItem would fail with it, so the tap is dropped.
            if (v != null && position != RecyclerView.NO_POSITION) {
                val groupedMatch = getItem(position)

                groupedMatch?.let {
                    onGroupedMatchesSelected?.invoke(it)
                }
            }
        }
    }

    /**
     * Null becomes an empty list, which clears the rows. A non-null list is copied so ListAdapter
     * always gets a new instance, because the same list object submitted again is ignored without
     * a diff.
     */
    override fun submitList(list: List<GroupedByLeagueMatches>?) {
        if (list == null) {
            super.submitList(emptyList())
        }else {
            super.submitList(list.toList())
        }
    }

    private class GroupedMatchesDiffCallback : DiffUtil.ItemCallback<GroupedByLeagueMatches>() {
        /**
         * Rows are matched by league id alone. Contents are then compared with equals on the whole
         * group, so a changed match list rebinds that row with a fresh inner adapter.
         */
        override fun areItemsTheSame(oldItem: GroupedByLeagueMatches, newItem: GroupedByLeagueMatches): Boolean {
            return oldItem.league.leagueId == newItem.league.leagueId
        }

        override fun areContentsTheSame(oldItem: GroupedByLeagueMatches, newItem: GroupedByLeagueMatches): Boolean {
            return oldItem == newItem
        }
    }
}
