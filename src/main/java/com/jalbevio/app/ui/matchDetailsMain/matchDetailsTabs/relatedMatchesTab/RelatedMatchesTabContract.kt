/*
 * Defines the related-matches tab contract: the presenter receives one match to load head-to-head
 * data for. The view gets head-to-head results, each side's recent games and their winning states
 * through separate callbacks.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.relatedMatchesTab

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.WinningState

interface RelatedMatchesTabContract {
  
  interface Presenter : BasePresenter {
    
    fun getTeamsHeadToHead(matchV2: MatchV2)
    
  }
  
  interface View : BaseView {
    
    fun onHeadToHeadLoaded(headToHeadMatches: List<GroupedByLeagueMatches>)
  
    fun onAwayLastGamesWinningStateLoaded(winningStates: List<WinningState>)
  
    fun onHomeLastGamesWinningStateLoaded(winningStates: List<WinningState>)
  
    /**
     * Gives the view its own signal for the no-recent-games case, apart from the list callbacks.
     */
    fun onLastGamesEmpty()
  
    fun onHomeTeamLastGamesLoaded(homeTeamLastGames: List<GroupedByLeagueMatches>)
  
    fun onAwayTeamLastGamesLoaded(awayTeamLastGames: List<GroupedByLeagueMatches>)
    
  }
  
}
