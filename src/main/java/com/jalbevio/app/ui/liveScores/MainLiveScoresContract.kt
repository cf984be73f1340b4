/*
 * Pairs the live scores screen with its presenter: getEmptyFollowShowingReason answers through
 * View.onEmptyFollowShowingReasonLoaded, which triggers the screen's setup.
 */
package com.jalbevio.app.ui.liveScores

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.ui.liveScores.leaguesPerDay.EmptyFollowShowingReason

interface MainLiveScoresContract {

    interface View : BaseView {
        fun onCurrentSelectedDateChanged(date: Date)
        fun onEmptyFollowShowingReasonLoaded(emptyFollowShowingReason: EmptyFollowShowingReason)
    }

    interface Presenter : BasePresenter {
        fun getEmptyFollowShowingReason()
    }

}
