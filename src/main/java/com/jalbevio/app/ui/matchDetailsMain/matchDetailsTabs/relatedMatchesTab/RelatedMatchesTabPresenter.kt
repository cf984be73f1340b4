/*
 * Fetches head-to-head and recent-match data for both teams of a match and pushes it to a weakly
 * held view. The request runs on the service locator's io thread, and results arrive on its main
 * thread. There, each team's recent matches become win, lose or draw strips, and every match list
 * is grouped by league. The observer wrapper receives the shared compositeDisposable, which
 * unsubscribe clears, so the view should call unsubscribe when it goes away and may call
 * getTeamsHeadToHead again afterwards.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.relatedMatchesTab

import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.HeadToHeadWrapper
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.WinningState
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class RelatedMatchesTabPresenter(private val view: WeakReference<RelatedMatchesTabContract.View>) :
    RelatedMatchesTabContract.Presenter {

    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val liveScoresRepo: LiveScoresRepo by lazy { serviceLocator.liveScoresRepo }
    /**
     * Shared with each observer wrapper; clear() in unsubscribe disposes what it holds but leaves
     * it usable for later requests.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun getTeamsHeadToHead(matchV2: MatchV2) {
        // English names serve both as the request keys and as the match keys in
        // extractWinningStates, so both sides must use the same language.
        val homeTeamEnName = matchV2.localizedHomeTeamName(lang = Lang.EN)
        val awayTeamEnName = matchV2.localizedAwayTeamName(lang = Lang.EN)
        liveScoresRepo.loadHeadToHead(homeTeamEnName, awayTeamEnName)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .subscribe(object :
                SingleObserverWrapperV2<HeadToHeadWrapper>(view, compositeDisposable) {
                override fun onComplete(t: HeadToHeadWrapper) {
                    // If the view has been collected by the time results arrive, every callback
                    // below is skipped and the result is dropped.
                    view.get()?.apply {
                        onHomeLastGamesWinningStateLoaded(
                            extractWinningStates(
                                t.homeTeamLastMatches,
                                homeTeamEnName
                            )
                        )
                        onAwayLastGamesWinningStateLoaded(
                            extractWinningStates(
                                t.awayTeamLastMatches,
                                awayTeamEnName
                            )
                        )
                        onHeadToHeadLoaded(t.teamsHeadToHeadMatches.groupByLeague())
                        onHomeTeamLastGamesLoaded(t.homeTeamLastMatches.groupByLeague())
                        onAwayTeamLastGamesLoaded(t.awayTeamLastMatches.groupByLeague())
                        // The empty callback fires only when both teams have no recent matches; a
                        // single empty list still goes through the callbacks above as an empty
                        // group list.
                        val lastMatchesEmptyResponse =
                            t.awayTeamLastMatches.isEmpty() && t.homeTeamLastMatches.isEmpty()
                        if (lastMatchesEmptyResponse) {
                            onLastGamesEmpty()
                        }
                    }
                }
            })

    }

    // Maps each match to its outcome from the perspective of the given team.
    private fun extractWinningStates(matches: List<MatchV2>, targetTeamName: String): List<WinningState> {
        return matches.map {
            when {
                // The score is tested before the team name, so a level score is a DRAW for either
                // side, e.g. 2-2 gives DRAW without any name lookup.
                it.awayTeamScore == it.homeTeamScore -> WinningState.DRAW
                targetTeamName == it.localizedHomeTeamName(Lang.EN) -> {
                    when {
                        it.homeTeamScore > it.awayTeamScore -> WinningState.WIN
                        else -> WinningState.LOSE
                    }
                }
                else -> {
                    when {
                        it.awayTeamScore > it.homeTeamScore -> WinningState.WIN
                        else -> WinningState.LOSE
                    }
                }
            }
        }
    }


    override fun unsubscribe() {
        compositeDisposable.clear()
    }


}

/**
 * Kotlin's groupBy keeps leagues in first-appearance order and matches in input order; no group is
 * empty, so value[0] exists and supplies the country and league fields for the whole group.
 */
private fun List<MatchV2>.groupByLeague(): List<GroupedByLeagueMatches> {
    return groupBy { match ->
        match.leagueId
    }.map {
        GroupedByLeagueMatches(
            league = LeagueV2(
                countryId = it.value[0].countryId,
                countryLogo = it.value[0].countryLogo,
                countryName = it.value[0].countryName,
                countryArName = it.value[0].countryName,
                0,
                leagueId = it.key,
                leagueLogo = it.value[0].leagueLogo,
                leagueName = it.value[0].leagueName,
                leagueArName = it.value[0].leagueArName,
                leagueSeason = "",
            ),
            matches = it.value
        )
    }
}
