/*
 * Renders a list of matches as RecyclerView rows built from match_item_layout, where each row
 * shows two teams, their scores and a timing badge. Submitted lists are copied and diffed, first
 * by matchId and then by equality. Binding a row first sets its bottom separator and the bold team
 * name, then fills each team's name, score and logo, and then chooses one timing style. The
 * constructor flags stay fixed for the adapter's lifetime and are read in every bind. One shared
 * Calendar is reused for formatting every upcoming-match time.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

import android.graphics.Color
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.makeInvisible
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.toLocalizedNumber
import com.jalbevio.app.utils.extensionFunctions.toSpannable
import com.jalbevio.app.utils.extensionFunctions.makeBoldText
import com.jalbevio.app.utils.extensionFunctions.makeRegularText
import com.jalbevio.app.utils.extensionFunctions.getString

import kotlinx.android.synthetic.main.match_item_layout.view.*

import java.util.Calendar
import java.util.Locale

/**
 * Every flag is optional, and a null click callback turns row clicks into no-ops.
 */
class MatchesV2Adapter(
    private val onMatchCLicked : ((MatchV2) -> Unit)?,
    private val showVerticalTimeSeparator :Boolean = true ,
    private val forceShowMatchDate :Boolean = false ,
    private val hideMatchScore :Boolean = false ,
    private val boldTargetTeamId : String ? = null,
) : ListAdapter<MatchV2, MatchesV2Adapter.MatchV2ViewHolder>(MatchV2DiffCallback()) {

    /**
     * One instance is created on first access and then passed to every upcoming-match formatting
     * call, instead of allocating a Calendar per bind.
     */
    val tempDateHolder: Calendar by lazy { Calendar.getInstance() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchV2ViewHolder {
        return MatchV2ViewHolder(parent.inflate(R.layout.match_item_layout))
    }

    override fun onBindViewHolder(viewHolder: MatchV2ViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    /**
     * It is declared inner so it can read the adapter's flags, currentList and getItem directly.
     */
    inner class MatchV2ViewHolder(private val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * The time separator is set once per holder, because showVerticalTimeSeparator cannot
         * change after construction.
         */
        init {
            itemView.setOnClickListener(this)
            if (showVerticalTimeSeparator) itemView.time_separator.makeVisible()
            else itemView.time_separator.makeInvisible()
        }

        fun bind(match: MatchV2) {
            // Only the row whose matchId equals the list's last item hides its separator. Both
            // branches set visibility, because recycled holders keep whatever state the previous
            // bind left.
            if (currentList.last().matchId == match.matchId) view.bottom_separator.makeGone()
            else view.bottom_separator.makeVisible()
            setUpBoldTargets(match)
            fillHomeTeamInfo(match)
            fillAwayTeamInfo(match)
            fillMatchTiming(match)
            // The favourite toggle is hidden in every bind, whatever the match.
            view.toggle_mark_as_fav_match_btn.makeGone()
            // This runs after the fill methods, so it hides the counters whose text was just set.
            if (hideMatchScore) {
                view.first_team_score_counter.makeGone()
                view.second_team_score_counter.makeGone()
            }
        }

        private fun setUpBoldTargets(match: MatchV2) {
            // When boldTargetTeamId is null or matches neither team id, no branch runs and both
            // title styles stay as they were.
            when (boldTargetTeamId) {
                match.homeTeamId -> {
                    view.first_team_title_text.makeBoldText()
                    view.second_team_title_text.makeRegularText()
                }
                match.awayTeamId -> {
                    view.first_team_title_text.makeRegularText()
                    view.second_team_title_text.makeBoldText()
                }
            }
        }

        private fun fillHomeTeamInfo(match: MatchV2) {
            with(view) {
                first_team_title_text.text = match.localizedHomeTeamName(LocaleManager.langEnum)
                first_team_score_counter.text = match.localizedHomeScore()
                first_team_logo.loadImage(match.teamHomeBadge, R.drawable.no_image_placeholder)
            }
        }

        private fun fillAwayTeamInfo(match: MatchV2) {
            with(view) {
                second_team_title_text.text = match.localizedAwayTeamName(LocaleManager.langEnum)
                second_team_score_counter.text = match.localizedAwayScore()
                second_team_logo.loadImage(match.teamAwayBadge, R.drawable.no_image_placeholder)
            }
        }

        /**
         * Branch order decides the badge style. A forced date wins even for a live match, and a
         * live match is treated as live only if it is not also finished. Next, a status of exactly
         * "Finished" shows full time, and every other case is treated as upcoming.
         */
        private fun fillMatchTiming(match: MatchV2) {
            when {
                forceShowMatchDate -> showMatchTimingAsDateOnly(match)
                match.isMatchLive() && !match.isFinished() -> fillLiveMatchInfo(match)
                match.matchStatus == "Finished" -> fillCompletedMatchTiming()
                else -> fillUpComingMatchInfo(match)
            }
        }

        /**
         * The scores are blanked only for an upcoming 0–0 match; in every other case the scores
         * set earlier stay visible.
         */
        private fun showMatchTimingAsDateOnly(match: MatchV2) {
            if (match.isUpComing() && match.homeTeamScore == 0 && match.awayTeamScore == 0) {
                view.first_team_score_counter.text = ""
                view.second_team_score_counter.text = ""
            }
            view.match_in_game_time.textSize = 14F
            view.match_in_game_time_bg.background = null
            // For example, the 5th of March with an English default locale gives "5\nMar", with
            // the day digits localized through LocaleManager.
            val calendar = match.matchTimeToCalendar()
            val dayNumber = calendar.get(Calendar.DAY_OF_MONTH).toString().toLocalizedNumber(LocaleManager.langEnum)
            val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            view.match_in_game_time.text = "$dayNumber\n$monthName"
            view.match_in_game_time.setTextColor(Color.BLACK)
        }

        private fun fillLiveMatchInfo(match: MatchV2) {
            // In this branch matchStatus holds the minute text, so a status of "67" becomes "67'"
            // in localized digits, while half time shows its symbol string instead.
            view.match_in_game_time.text = if (match.isHalfTime()) getString(R.string.half_time_symbol) else "${match.matchStatus.toLocalizedNumber(LocaleManager.langEnum)}'"
            view.match_in_game_time_bg.setBackgroundResource(R.drawable.bg_primary_r33)
            view.match_in_game_time.textSize = 12F
            view.match_in_game_time.setTextColor(Color.WHITE)
        }

        private fun fillUpComingMatchInfo(match: MatchV2) {
            view.first_team_score_counter.text = ""
            view.second_team_score_counter.text = ""
            view.match_in_game_time.textSize = 14F
            view.match_in_game_time_bg.background = null

            // Each space becomes a line break, so a result like "7:30 PM" stacks as "7:30" over
            // "PM".
            val dateAsString = match.getFormattedMatchTiming(tempDateHolder, getString(R.string.am_abbrev), getString(R.string.pm_abbrev)).replace(" ", "\n")
            // Shrink the trailing two characters (the AM/PM suffix)
            view.match_in_game_time.setText(
                dateAsString.toSpannable(
                    RelativeSizeSpan(0.75f),
                    dateAsString.length - 2,
                    dateAsString.length
                ), TextView.BufferType.SPANNABLE
            )
            view.match_in_game_time.setTextColor(Color.BLACK)
        }

        private fun fillCompletedMatchTiming() {
            // The gray badge and black text replace whatever live or upcoming styling a recycled
            // row last had.
            view.match_in_game_time.setText(R.string.full_time_symbol)
            view.match_in_game_time.textSize = 12F
            view.match_in_game_time_bg.setBackgroundResource(R.drawable.bg_gray_r33)
            view.match_in_game_time.setTextColor(Color.BLACK)
        }

        override fun onClick(v: View?) {
            // During layout changes the holder can report NO_POSITION, and getItem would fail on
            // it.
            val position = this.adapterPosition
            if (v == null || position == RecyclerView.NO_POSITION) return
            val match = getItem(position)
            onMatchCLicked?.invoke(match)
        }
    }

    private class MatchV2DiffCallback : DiffUtil.ItemCallback<MatchV2>() {

        /**
         * Rows are matched by matchId, so a match whose details change is treated as the same item
         * and rebound in place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: MatchV2, newItem: MatchV2): Boolean {
            return oldItem.matchId == newItem.matchId
        }

        /**
         * Whether a rebind is needed rests entirely on MatchV2's equals.
         */
        override fun areContentsTheSame(oldItem: MatchV2, newItem: MatchV2): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The list is copied so ListAdapter receives a new instance, because resubmitting the same
     * instance is not diffed again. A null list becomes an empty list.
     */
    override fun submitList(list: List<MatchV2>?) {
        list?.let { super.submitList(list.toList()) } ?: super.submitList(listOf())
    }
}
