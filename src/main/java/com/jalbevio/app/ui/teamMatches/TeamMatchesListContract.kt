package com.jalbevio.app.ui.teamMatches

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches

/**
 * Pairs the team matches screen with its presenter, which reports results and loading state back
 * through View.
 */
interface TeamMatchesListContract {
    interface View : BaseView {
        /**
         * On Matches Loaded Successfully
         */
        fun onTeamMatchesLoaded(groupedByLeagueMatches: List<GroupedByLeagueMatches>)

        /**
         * Set Matches Loading State
         * @param isLoading Set Loading State Boolean
         */
        fun setMatchesLoading(isLoading: Boolean)
    }

    /**
     * Both loads take the same team key and fill the same list.
     */
    interface Presenter : BasePresenter {
        /**
         * Load Team Upcoming Matches
         * @param teamKey Team Identifier
         */
        fun loadUpcomingTeamMatches(teamKey: String)

        /**
         * Load Team Past Matches
         * @param teamKey Team Identifier
         */
        fun loadPastTeamMatches(teamKey: String)
    }
}
