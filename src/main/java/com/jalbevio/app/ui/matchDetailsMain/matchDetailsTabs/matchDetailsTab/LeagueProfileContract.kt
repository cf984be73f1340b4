/*
 * Declares the contracts between three views and their presenters: league info with following,
 * matches in a date range, and team standings. Each view pairs with one presenter, which sends it
 * loading toggles and results.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.TeamStanding

interface LeagueProfileContract {

    interface LeagueProfileView : BaseView {
        fun setLeagueInfoLoading(isLoading: Boolean)
        /**
         * Delivers the league together with whether it is currently followed.
         */
        fun onLeagueInfoLoaded(league: LeagueV2, isFollowed: Boolean)
        fun onFollowToggleSuccess(isFollowed: Boolean)
        fun setFollowBtnLoading(isLoading: Boolean)
        fun onFollowToggleFail(isFollowed: Boolean)
    }

    interface MatchesEventsView : BaseView {
        fun showMatchesEventsLoading()
        fun hideMatchesEventsLoading()
        /**
         * Results arrive grouped by league rather than as a flat match list.
         */
        fun onLeagueMatchesByDateRangeLoaded(groupedLiveScoresEvents: List<GroupedByLeagueMatches>)
    }

    interface LeagueStandingsView : BaseView {
        fun showStandingsLoading()
        fun hideStandingsLoading()
        fun onTeamsStandingsInLeagueLoaded(teamsStandings: List<TeamStanding>)
    }

    interface LeagueProfilePresenter : BasePresenter {
        fun loadLeagueInfo(leagueId: String)
        fun toggleLeagueFollowing(leagueId: String)
    }

    interface MatchesEventsPresenter : BasePresenter {
        /**
         * Both range ends use the app's domain Date type, not java.util.Date.
         */
        fun loadLeagueMatchesByDateRange(from: Date, to: Date, leagueId: String)
    }

    interface LeagueStandingsPresenter : BasePresenter {
        fun getTeamsStandingsInLeague(leagueId: String)
    }

}
