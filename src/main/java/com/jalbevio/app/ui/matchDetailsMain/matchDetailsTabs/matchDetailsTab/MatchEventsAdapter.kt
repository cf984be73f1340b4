/*
 * Shows a match's event timeline in a RecyclerView using three row layouts: a time separator, a
 * generic row for cards and substitutions, and a goal row. getItemViewType maps each MatchEvent
 * subtype to an EventViewType ordinal, and onCreateViewHolder inflates the layout for that
 * ordinal. onBindViewHolder then hands the item to the holder's bind, which checks the subtype
 * again. The card, substitution and goal binds read the current language from LocaleManager on
 * every bind. Those rows show either home-side or away-side views and pin the time label next to
 * the matching guideline.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.MatchEvent
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.asTextView
import com.jalbevio.app.utils.extensionFunctions.getString
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import java.util.Locale

/**
 * Items are compared by MatchEventDiffCallback, so submitList updates are diffed by equality of
 * whole events.
 */
class MatchEventsAdapter : ListAdapter<MatchEvent, RecyclerView.ViewHolder>(MatchEventDiffCallback()) {

    companion object {
        /**
         * Only the ordinals of these constants are used, as the Int view types. getItemViewType
         * and onCreateViewHolder both go through ordinal, so reordering the constants keeps the
         * two sides in step.
         */
        private enum class EventViewType {
            TIME_SEPARATOR_EVENT,
            GENERIC_EVENT,
            GOAL_EVENT
        }
    }

    /**
     * Only ordinals produced by getItemViewType reach this method, so the else branch throws only
     * if the two mappings drift apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        EventViewType.GENERIC_EVENT.ordinal -> GenericMatchEventViewHolder(parent.inflate(R.layout.generic_match_event_item_layout))
        EventViewType.GOAL_EVENT.ordinal -> GoalMatchEventViewHolder(parent.inflate(R.layout.goal_match_event_item_layout))
        EventViewType.TIME_SEPARATOR_EVENT.ordinal -> MatchTimeSeparationEventViewHolder(parent.inflate(R.layout.match_time_separator_event_item_layout))
        else -> throw IllegalStateException("Not supported view type")
    }

    /**
     * The when is an expression with no else, so the compiler requires it to cover every
     * MatchEvent subtype. Adding a new subtype therefore fails to compile here until it is given a
     * view type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).let { item ->
        when (item) {
            is MatchEvent.GoalMatchEvent -> EventViewType.GOAL_EVENT.ordinal
            is MatchEvent.CardMatchEvent -> EventViewType.GENERIC_EVENT.ordinal
            is MatchEvent.SubstitutionMatchEvent -> EventViewType.GENERIC_EVENT.ordinal
            is MatchEvent.TimeSeparationMatchEvent.MatchStarted -> EventViewType.TIME_SEPARATOR_EVENT.ordinal
            is MatchEvent.TimeSeparationMatchEvent.FirstHalf -> EventViewType.TIME_SEPARATOR_EVENT.ordinal
            is MatchEvent.TimeSeparationMatchEvent.SecondHalf -> EventViewType.TIME_SEPARATOR_EVENT.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).also { item ->
            holder.setIsRecyclable(false)

            // This when is a statement, so a holder type outside the three listed is silently left
            // unbound.
            when (holder) {
                is GenericMatchEventViewHolder -> holder.bind(item)

                is GoalMatchEventViewHolder -> holder.bind(item)

                is MatchTimeSeparationEventViewHolder -> holder.bind(item)
            }
        }
    }

    /**
     * A null list is ignored rather than passed on to ListAdapter, which would clear the rows.
     * Callers cannot empty the adapter with null; only an empty list clears it.
     */
    override fun submitList(list: List<MatchEvent>?) {
        list ?: return

        super.submitList(list)
    }

    inner class GenericMatchEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * getItemViewType sends only card and substitution events to this holder, so the throwing
         * branch is reached only on a mapping mismatch.
         */
        fun bind(matchEvent: MatchEvent) {
            when (matchEvent) {
                is MatchEvent.CardMatchEvent -> {
                    bindCardMatchEvent(matchEvent)
                }

                is MatchEvent.SubstitutionMatchEvent -> {
                    bindSubstitutionMatchEvent(matchEvent)
                }

                else -> throw IllegalStateException("Not Applicable")
            }
        }

        private fun bindCardMatchEvent(cardMatchEvent: MatchEvent.CardMatchEvent) {
            itemView.findViewById<TextView>(R.id.event_time_title).text = cardMatchEvent.localizedTime(LocaleManager.getLangEnum()) + '\''

            itemView.findViewById<ImageView>(R.id.event_icon).setImageResource(
                when (cardMatchEvent.card) {
                    MatchEvent.CardMatchEvent.Card.YELLOW -> R.drawable.ic_yellow_card
                    MatchEvent.CardMatchEvent.Card.RED -> R.drawable.ic_red_card
                }
            )

            // The side is chosen only by whether the home fault text is non-null. An event whose
            // home and away faults are both null still takes the away branch and shows a null
            // name.
            if (cardMatchEvent.localizedHomeFault(LocaleManager.getLangEnum()) != null) { // Home Team
                itemView.findViewById<TextView>(R.id.home_player_name).makeVisible()
                itemView.findViewById<TextView>(R.id.away_player_name).makeGone()
                itemView.findViewById<TextView>(R.id.home_player_sub_info).makeVisible()
                itemView.findViewById<TextView>(R.id.away_player_sub_info).makeGone()

                // The sub-info view was just made visible, so it has to be hidden again explicitly
                // when there is no extra info. Otherwise an empty line would stay visible.
                if (cardMatchEvent.extraInfo != null) {
                    itemView.findViewById<TextView>(R.id.home_player_sub_info).text = cardMatchEvent.extraInfo
                } else {
                    itemView.findViewById<TextView>(R.id.home_player_sub_info).makeGone()
                }

                itemView.findViewById<TextView>(R.id.home_player_name).text = cardMatchEvent.localizedHomeFault(LocaleManager.getLangEnum())
            } else { // Away Team
                itemView.findViewById<TextView>(R.id.away_player_name).makeVisible()
                itemView.findViewById<TextView>(R.id.home_player_name).makeGone()
                itemView.findViewById<TextView>(R.id.away_player_sub_info).makeVisible()
                itemView.findViewById<TextView>(R.id.home_player_sub_info).makeGone()

                if (cardMatchEvent.extraInfo != null) {
                    itemView.findViewById<TextView>(R.id.away_player_sub_info).text = cardMatchEvent.extraInfo
                } else {
                    itemView.findViewById<TextView>(R.id.away_player_sub_info).makeGone()
                }

                itemView.findViewById<TextView>(R.id.away_player_name).text = cardMatchEvent.localizedAwayFault(LocaleManager.getLangEnum())
            }

            // The same home-fault check as the branch above decides the time label's side, so the
            // label always sits opposite the visible player text.
            updateTimePosition(cardMatchEvent.localizedHomeFault(LocaleManager.getLangEnum()) != null)
        }

        private fun bindSubstitutionMatchEvent(substitutionMatchEvent: MatchEvent.SubstitutionMatchEvent) {
            itemView.findViewById<TextView>(R.id.event_time_title).text = substitutionMatchEvent.localizedTime(LocaleManager.getLangEnum()) + '\''
            itemView.findViewById<ImageView>(R.id.event_icon).setImageResource(R.drawable.ic_sub)

            // Summary holds "player | sub info"
            substitutionMatchEvent.localizedSubstitutionSummary(LocaleManager.getLangEnum()).split("|").also { subData ->
                if (substitutionMatchEvent.isHomeTeam) {
                    itemView.findViewById<TextView>(R.id.home_player_name).makeVisible()
                    itemView.findViewById<TextView>(R.id.home_player_sub_info).makeVisible()
                    itemView.findViewById<TextView>(R.id.away_player_name).makeGone()
                    itemView.findViewById<TextView>(R.id.away_player_sub_info).makeGone()

                    // The summary must contain at least one '|'. For example, "Smith | Jones"
                    // splits into "Smith " and " Jones", which are trimmed into the name and
                    // sub-info views. Anything after a second '|' is dropped, and with no '|'
                    // indexing [1] throws.
                    itemView.findViewById<TextView>(R.id.home_player_name).text = subData[0].trim()
                    itemView.findViewById<TextView>(R.id.home_player_sub_info).text = subData[1].trim()
                } else {
                    itemView.findViewById<TextView>(R.id.home_player_name).makeGone()
                    itemView.findViewById<TextView>(R.id.home_player_sub_info).makeGone()
                    itemView.findViewById<TextView>(R.id.away_player_name).makeVisible()
                    itemView.findViewById<TextView>(R.id.away_player_sub_info).makeVisible()

                    itemView.findViewById<TextView>(R.id.away_player_name).text = subData[0].trim()
                    itemView.findViewById<TextView>(R.id.away_player_sub_info).text = subData[1].trim()
                }
            }

            // Whichever sub-info view belongs to the event's side is made visible again after the
            // branch above has already done so.
            itemView.findViewById<TextView>(if (substitutionMatchEvent.isHomeTeam) R.id.home_player_sub_info else R.id.away_player_sub_info).makeVisible()

            updateTimePosition(substitutionMatchEvent.isHomeTeam)
        }

        /**
         * A home row anchors the label's start to the away guideline; an away row anchors its end
         * to the home guideline. The opposite constraint is unset so only one horizontal anchor is
         * active. Assigning layoutParams back to the view makes it request a new layout, so the
         * change takes effect.
         */
        private fun updateTimePosition(isHome: Boolean) {
            itemView.findViewById<TextView>(R.id.event_time_title).layoutParams = (itemView.findViewById<TextView>(R.id.event_time_title).layoutParams as ConstraintLayout.LayoutParams).also { cl ->

                if (isHome) {
                    cl.startToEnd = itemView.findViewById<Guideline>(R.id.away_data_guideline).id
                    cl.endToStart = ConstraintLayout.LayoutParams.UNSET
                } else {
                    cl.endToStart = itemView.findViewById<Guideline>(R.id.home_data_guideline).id
                    cl.startToEnd = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
    }

    inner class GoalMatchEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(matchEvent: MatchEvent) {
            when (matchEvent) {
                is MatchEvent.GoalMatchEvent -> bindGoalMatchEvent(matchEvent)
                else -> throw IllegalStateException("Not Applicable")
            }
        }

        private fun bindGoalMatchEvent(goalMatchEvent: MatchEvent.GoalMatchEvent) {
            itemView.findViewById<TextView>(R.id.goal_event_time_title).text = goalMatchEvent.localizedTime(LocaleManager.getLangEnum()) + '\''

            // A non-null home scorer selects the home group and the home score view; otherwise the
            // away group and away score view are used. Both sides show the same
            // localizedMatchScore text.
            if (goalMatchEvent.localizedHomeScorer(LocaleManager.getLangEnum()) != null) {
                itemView.findViewById<Group>(R.id.goal_event_home_player_group).makeVisible()
                itemView.findViewById<Group>(R.id.goal_event_away_player_group).makeGone()
                itemView.findViewById<TextView>(R.id.goal_event_home_player_name).text =
                    goalMatchEvent.localizedHomeScorer(LocaleManager.getLangEnum())
                itemView.findViewById<TextView>(R.id.home_current_score).text = goalMatchEvent.localizedMatchScore(LocaleManager.getLangEnum())
            } else {
                itemView.findViewById<Group>(R.id.goal_event_home_player_group).makeGone()
                itemView.findViewById<Group>(R.id.goal_event_away_player_group).makeVisible()
                itemView.findViewById<TextView>(R.id.goal_event_away_player_name).text =
                    goalMatchEvent.localizedAwayScorer(LocaleManager.getLangEnum())
                itemView.findViewById<TextView>(R.id.away_current_score).text = goalMatchEvent.localizedMatchScore(LocaleManager.getLangEnum())
            }

            // This uses the same home-scorer test as the branch above, so the time label is placed
            // consistently with the visible group.
            updateTimePosition(goalMatchEvent.localizedHomeScorer(LocaleManager.getLangEnum()) != null)
        }

        /**
         * The logic mirrors the generic holder's updateTimePosition, but uses the goal layout's
         * view and guideline ids.
         */
        private fun updateTimePosition(isHome: Boolean) {
            itemView.findViewById<TextView>(R.id.goal_event_time_title).layoutParams =
                (itemView.findViewById<TextView>(R.id.goal_event_time_title).layoutParams as ConstraintLayout.LayoutParams).also { cl ->
                    if (isHome) {
                        cl.startToEnd = itemView.findViewById<Guideline>(R.id.goal_event_away_data_guideline).id
                        cl.endToStart = ConstraintLayout.LayoutParams.UNSET
                    } else {
                        cl.endToStart = itemView.findViewById<Guideline>(R.id.goal_event_home_data_guideline).id
                        cl.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                }
        }
    }

    /**
     * As a nested (non-inner) class, it has no reference to the adapter. It works only from its
     * own itemView.
     */
    private class MatchTimeSeparationEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(target: MatchEvent) {
            var separatorTitleText = ""
            // Both halves keep this default background; only MatchStarted replaces it.
            @DrawableRes var backgroundRes = R.drawable.bg_white_f7

            // Both half branches produce the label, three spaces, then matchScore. FirstHalf
            // formats with the default locale, while SecondHalf uses a plain string template.
            when (target) {
                is MatchEvent.TimeSeparationMatchEvent.MatchStarted -> {
                    separatorTitleText = getString(R.string.match_started)
                    backgroundRes = R.drawable.bg_primary_alpha_bottom_r5
                }

                is MatchEvent.TimeSeparationMatchEvent.FirstHalf ->
                    separatorTitleText = String.format(Locale.getDefault(), "%s   %s", getString(R.string.first_half), target.matchScore)

                is MatchEvent.TimeSeparationMatchEvent.SecondHalf ->
                    separatorTitleText = "${getString(R.string.second_half)}   ${target.matchScore}"

                else -> throw IllegalStateException("Not Applicable")
            }

            // This row's root view is the text view itself, so the title is set directly on
            // itemView.
            itemView.asTextView().text = separatorTitleText

            itemView.setBackgroundResource(backgroundRes)
        }
    }

    /**
     * Identity and content are both plain equality. Any change to an event's fields therefore
     * makes DiffUtil treat it as a removed item plus an inserted item, rather than an in-place
     * change.
     */
    private class MatchEventDiffCallback : DiffUtil.ItemCallback<MatchEvent>() {

        override fun areItemsTheSame(oldItem: MatchEvent, newItem: MatchEvent): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MatchEvent, newItem: MatchEvent): Boolean {
            return oldItem == newItem
        }
    }
}
