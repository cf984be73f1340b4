/*
 * Pairs a presenter that loads a league's past or upcoming matches by league ID with a view that
 * receives them grouped by round and is told when loading starts and ends.
 */
package com.jalbevio.app.ui.leagueMatchesList

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.GroupedByRoundMatches

interface LeagueMatchesListContract {
    interface Presenter: BasePresenter {
        fun loadPastLeagueMatches(leagueId: String)
        fun loadUpcomingLeagueMatches(leagueId: String)
    }

    interface View: BaseView {
        fun onMatchesLoaded(groupedByRoundMatches: List<GroupedByRoundMatches>)
        fun setMatchesLoading(isLoading: Boolean)
    }
}
