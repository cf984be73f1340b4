/*
 * Declares the two sides of the team-picking screen: the presenter loads, filters and toggles
 * teams and submits the picks, and it answers through the view's list, selection, empty-choice,
 * success and loading callbacks.
 */
package com.jalbevio.app.ui.follow.followTeams

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.TeamV2

interface FollowTeamsContract {

    interface View: BaseView {
        fun onTeamsListUpdated(teams: List<TeamV2>)
        fun onSelectedTeamsUpdated(teams: List<TeamV2>)
        fun onEmptyTeamsSelected()
        fun onSubmitMyFollowTeamsSuccess()
        fun showSubmitFollowLoadingIndicator()
        fun hideSubmitFollowLoadingIndicator()
    }

    interface Presenter: BasePresenter {
        fun loadAllTeams()
        fun onTeamClicked(team: TeamV2)
        fun filterTeams(teamName: String)
        fun submitMyFollowTeams()
    }
}
