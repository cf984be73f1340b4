package com.jalbevio.app.ui.follow.followLeagues

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.LeagueV2

interface FollowLeaguesContract {

    interface View: BaseView {
        fun onLeaguesListUpdated(leagues: List<LeagueV2>)
        fun onSelectedLeaguesUpdated(leagues: List<LeagueV2>)
        fun onEmptyLeaguesSelected()
        fun onSubmitMyFollowLeaguesSuccess()
        fun showSubmitFollowLoadingIndicator()
        fun hideSubmitFollowLoadingIndicator()
    }

    interface Presenter: BasePresenter {
        fun loadAllLeagues()
        /**
         * Called both from the league list and when a league is removed from the selected strip,
         * so it must toggle that league's selection.
         */
        fun onLeagueClicked(league: LeagueV2)
        fun filterLeagues(leagueName: String)
        fun submitMyFollowLeagues()
    }
}
