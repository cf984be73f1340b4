/*
 * Pairs a view that receives live-score groups for one match with a presenter that loads them and
 * calls onLiveScoresEventsForMatchUpdated with each result.
 */
package com.jalbevio.app.ui.matchDetailsMain

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.MatchV2

interface MatchDetailsTabsHolderContract {
    interface View : BaseView {
        fun onLiveScoresEventsForMatchUpdated(groupedLiveScoresEvents: List<GroupedByLeagueMatches>)
    }

    interface Presenter : BasePresenter {
        fun loadLiveScoresEventsForMatch(match: MatchV2)
    }
}
