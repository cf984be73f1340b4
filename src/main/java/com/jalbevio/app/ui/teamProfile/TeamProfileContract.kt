/*
 * Pairs the team profile view's callbacks with the presenter's two actions. In TeamInfoPresenter,
 * loadTeamInfo answers with onTeamInfoLoaded, and toggleTeamFollowing answers with
 * onFollowToggleSuccess or onFollowToggleFail. Each action turns its own loading flag on and off.
 */
package com.jalbevio.app.ui.teamProfile

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.TeamInfo

internal interface TeamProfileContract {
    interface TeamInfoView : BaseView{

        fun onTeamInfoLoaded(teamInfoList: List<TeamInfo>,isFollowed: Boolean)
        fun setFollowBtnLoading(isLoading:Boolean)
        fun onFollowToggleFail(isFollowed: Boolean)
        fun onFollowToggleSuccess(isFollowed: Boolean)
        fun setTeamInfoLoading(isLoading:Boolean)
    }

    interface TeamInfoPresenter: BasePresenter{
        fun loadTeamInfo(teamKey: String)
        fun toggleTeamFollowing(teamKey: String)
    }
}
