/*
 * Shows one row per league for a list of matches grouped by league, and each row holds a header
 * and a nested list of that league's matches. Binding fills the header from the league's logo and
 * localized names, then puts a new MatchesV2Adapter on the nested list and submits the matches to
 * it. A tap on a row reports the whole group, a tap on a match is passed up through matchSelected,
 * and rows are matched for diffing by league id.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import java.util.Locale

class GroupedByLeagueMatchesAdapter(private val onGroupedMatchesSelected: (GroupedByLeagueMatches) -> Unit,
                                    private val matchSelected: (MatchV2) -> Unit,
                                    private val lang: Lang?,
                                    private val showVerticalTimeSeparator: Boolean,
                                    private val showLeagueNavigationArrow: Boolean)
    : ListAdapter<GroupedByLeagueMatches, GroupedByLeagueMatchesAdapter.GroupedMatchesViewHolder>(GroupedMatchesDiffCallback())  {

    /**
     * Read once per adapter on first use, so a later locale change is not picked up by this
     * instance.
     */
    private val isArLocale by lazy {
        Locale.getDefault().language.equals("ar", ignoreCase = true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupedMatchesViewHolder {
        return GroupedMatchesViewHolder(parent.inflate(R.layout.matches_grouped_by_league_item_layout))
    }

    override fun onBindViewHolder(viewHolder: GroupedMatchesViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    inner class GroupedMatchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)

            // Runs once per holder; rebinding replaces only the nested adapter, not the animator.
            itemView.findViewById<RecyclerView>(R.id.matches_list).itemAnimator = DefaultItemAnimator()
        }

        fun bind(groupedByLeagueMatches: GroupedByLeagueMatches) {
            val leagueLogoUrl: String? = groupedByLeagueMatches.league.leagueLogo
            // A null logo hides the icon, and a present URL makes it visible again, since a reused
            // holder may have been hidden by an earlier bind.
            if (leagueLogoUrl == null) {
                itemView.findViewById<ImageView>(R.id.league_icon).makeGone()
            } else {
                itemView.findViewById<ImageView>(R.id.league_icon).makeVisible()
                itemView.findViewById<ImageView>(R.id.league_icon).loadImage(leagueLogoUrl, R.drawable.no_image_placeholder)
            }

            val leagueName = groupedByLeagueMatches.league.localizedLeagueName(lang)
            val countryName = groupedByLeagueMatches.league.localizedCountryName(lang)
            // An Arabic locale joins league and country, so league A and country B give "A . B";
            // other locales show the league name alone.
            itemView.findViewById<TextView>(R.id.league_title_text).text = if (isArLocale) "$leagueName . $countryName" else leagueName

            if (showLeagueNavigationArrow) {
                itemView.findViewById<ImageView>(R.id.nav_to_league_details_btn).makeVisible()
            } else {
                itemView.findViewById<ImageView>(R.id.nav_to_league_details_btn).makeGone()
            }

            // A fresh nested adapter on each bind means the new league's matches are not diffed
            // against whatever list this holder showed before.
            val adapter = MatchesV2Adapter(
                onMatchCLicked = {
                    this@GroupedByLeagueMatchesAdapter.matchSelected(it)
                },
                showVerticalTimeSeparator = showVerticalTimeSeparator)
            itemView.findViewById<RecyclerView>(R.id.matches_list).adapter = adapter
            adapter.submitList(groupedByLeagueMatches.matches)
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or is not yet laid
            // out, so such taps are ignored.
            if (v != null && position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { onGroupedMatchesSelected.invoke(it) }
            }
        }
    }

    /**
     * Null becomes an empty list, and a non-empty list is copied so that ListAdapter receives a
     * new instance; resubmitting the same mutated list instance would otherwise be skipped.
     */
    override fun submitList(list: List<GroupedByLeagueMatches>?) {
        if (list == null) {
            super.submitList(emptyList())
        } else {
            super.submitList(list.toList())
        }
    }

    private class GroupedMatchesDiffCallback: DiffUtil.ItemCallback<GroupedByLeagueMatches>() {
        /**
         * Rows are matched by league id, so a league whose matches change is updated in place
         * rather than removed and added again.
         */
        override fun areItemsTheSame(oldItem: GroupedByLeagueMatches, newItem: GroupedByLeagueMatches): Boolean {
            return oldItem.league.leagueId == newItem.league.leagueId
        }

        override fun areContentsTheSame(oldItem: GroupedByLeagueMatches, newItem: GroupedByLeagueMatches): Boolean {
            // Relies on the equals of GroupedByLeagueMatches, so any changed field triggers a
            // rebind of that row.
            return oldItem == newItem
        }
    }
}
