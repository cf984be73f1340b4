/*
 * Declares the calls between the leagues-per-day screen and its presenter. The presenter loads
 * grouped matches for a date either once or with ongoing updates. The view receives three separate
 * lists (followed matches, followed leagues and others), plus empty-state and live-filter changes.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches

interface LeaguesPerDayContract {
    interface View: BaseView {
        fun updateAllEmptyEventsLayout(isEmpty: Boolean)
        fun onLiveMatchesSelected()
        fun onMyFollowedMatchesLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>)
        fun onMyFollowedLeaguesLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>)
        fun onOtherLiveScoresEventsUpdated(liveScoresEvents: List<GroupedByLeagueMatches>)
        fun onLiveMatchesDeselected()
    }

    interface Presenter: BasePresenter {
        /**
         * Defaults are evaluated on each call, so omitting date uses the day of that call;
         * implementations cannot redeclare these defaults.
         */
        fun loadOneTimeLiveScoresEvents(date: Date = Date.today(),
                                        liveMatchesOnly: Boolean = false)
        fun subscribeForAlwaysUpdatingLiveScoresEvents(date: Date = Date.today(),
                                                       liveMatchesOnly: Boolean = false)
    }

}
