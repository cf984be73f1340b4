/*
 * Pairs a presenter that loads a team's players by team key with a view that receives the grouped
 * players and optional team info.
 */
package com.jalbevio.app.ui.teamList

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.TeamInfo

interface TeamListContract {
    interface TeamListPresenter: BasePresenter {
        fun loadTeamPlayersInfo(teamKey: String)
    }

    interface TeamListView: BaseView {
        fun onTeamPlayersInfoLoaded(playersInfo: GroupedPlayers,teamInfo:TeamInfo?)
    }

}
