/*
 * Loads matches grouped by league for a date and sorts them for a weakly held view, either once
 * or, for today only, by repeated polling. Each result is split into groups from followed leagues,
 * matches involving followed teams, and all other groups. When requested, each list is then cut
 * down to live matches before the three lists and an empty-state flag are pushed to the view on
 * the main thread. Both load methods first clear the shared CompositeDisposable, so a new load
 * replaces any running subscription.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.ObserverWrapperV2
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.Constants
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Every view call goes through view.get()?, so updates are silently dropped once the view has been
 * collected.
 */
class LiveScoresPresenter(private val view: WeakReference<LeaguesPerDayContract.View>) : LeaguesPerDayContract.Presenter {

    private val serviceLocator by lazy { ServiceLocator.get() }

    private val liveScoresRepo by lazy { serviceLocator.liveScoresRepo }

    /**
     * Handed to each observer wrapper; clear() in unsubscribe ends what it holds but leaves it
     * reusable for the next load.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    private val userRepo: UserRepo by lazy { serviceLocator.userRepo }

    override fun loadOneTimeLiveScoresEvents(date: Date, liveMatchesOnly: Boolean) {
        // Stops an earlier one-time load or poll so it cannot push results for a stale date or
        // filter after this one.
        unsubscribe()
        liveScoresRepo.loadLiveScoresEvents(date)
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .subscribe(object : SingleObserverWrapperV2<List<GroupedByLeagueMatches>>(view, compositeDisposable) {
                    override fun onComplete(t: List<GroupedByLeagueMatches>) {
                        handleLiveScoresResponse(t, liveMatchesOnly)
                    }

                })
    }

    override fun subscribeForAlwaysUpdatingLiveScoresEvents(date: Date, liveMatchesOnly: Boolean) {
        // Past or future dates return here without showing the loading indicator or cancelling the
        // current subscription.
        if (!date.isToday())
            return
        view.get()?.showLoadingIndicator()
        unsubscribe()
        // repeatWhen re-runs the Single only after a successful completion, so an error ends the
        // polling; toObservable turns the repeated stream into the form the observer wrapper
        // takes.
        liveScoresRepo.loadLiveScoresEvents(date)
                .subscribeOn(serviceLocator.ioThread)
                // Poll again 20 seconds after each completed load
                .repeatWhen { completed ->
                    completed.delay(Constants.LIVESCORES_UPDATE_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                }
                .toObservable()
                .observeOn(serviceLocator.mainThread)
                .subscribe(object : ObserverWrapperV2<List<GroupedByLeagueMatches>>(view, compositeDisposable, autoHideLoading = false) {
                    // The wrapper is told not to hide loading itself, so it is hidden here after
                    // every poll result.
                    override fun onNewValue(t: List<GroupedByLeagueMatches>) {
                        handleLiveScoresResponse(t, liveMatchesOnly)
                        view.get()?.hideLoadingIndicator()
                    }

                })
    }

    /**
     * A group whose league is followed goes only to the followed-leagues list. Any other group
     * goes whole into the others list, and a copy holding only its followed-team matches also goes
     * to the followed-teams list when that copy is non-empty. For example, a group with 5 matches,
     * 2 with a followed team, lands in others with 5 and in followed teams with 2.
     */
    private fun handleLiveScoresResponse(liveScoresEventsResponse: List<GroupedByLeagueMatches>, liveMatchesOnly: Boolean) {
        val (followedLeagues, followedTeams) = userRepo.getUserFollowingInfoFromCache()
        val listOfGroupedByLeagueMatchesWithFollowedTeams = mutableListOf<GroupedByLeagueMatches>()
        val listOfGroupedByLeagueMatchesWithFollowedLeagues = mutableListOf<GroupedByLeagueMatches>()
        val listOfGroupedByLeagueMatchesWithoutFollowings = mutableListOf<GroupedByLeagueMatches>()
        liveScoresEventsResponse.forEach {
            var addToWithoutFollowingsList = false
            if (it.isLeagueFollowed(followedLeagues)) {
                listOfGroupedByLeagueMatchesWithFollowedLeagues.add(it)
            } else {
                val filteredWithFollowedTeams = it.extractMatchesWithFollowedTeams(followedTeams)
                if (filteredWithFollowedTeams.matches.isNotEmpty()) {
                    listOfGroupedByLeagueMatchesWithFollowedTeams.add(filteredWithFollowedTeams)
                }
                addToWithoutFollowingsList = true
            }
            if (addToWithoutFollowingsList) {
                listOfGroupedByLeagueMatchesWithoutFollowings.add(it)
            }
        }
        val listOfGroupedByLeagueMatchesWithoutFollowingFiltered = listOfGroupedByLeagueMatchesWithoutFollowings.filterLiveMatchesIfNeeded(liveMatchesOnly)
        val listOfGroupedByLeagueMatchesWithFollowedTeamsFiltered = listOfGroupedByLeagueMatchesWithFollowedTeams.filterLiveMatchesIfNeeded(liveMatchesOnly)
        val listOfGroupedByLeagueMatchesWithFollowedLeaguesFiltered = listOfGroupedByLeagueMatchesWithFollowedLeagues.filterLiveMatchesIfNeeded(liveMatchesOnly)
        // The empty layout is shown only when all three lists are empty after live filtering.
        if (listOfGroupedByLeagueMatchesWithoutFollowingFiltered.isEmpty()
                && listOfGroupedByLeagueMatchesWithFollowedTeamsFiltered.isEmpty()
                && listOfGroupedByLeagueMatchesWithFollowedLeaguesFiltered.isEmpty())
            view.get()?.updateAllEmptyEventsLayout(true)
        else
            view.get()?.updateAllEmptyEventsLayout(false)
        view.get()?.onOtherLiveScoresEventsUpdated(listOfGroupedByLeagueMatchesWithoutFollowingFiltered)
        view.get()?.onMyFollowedMatchesLiveScoresEventsUpdated(listOfGroupedByLeagueMatchesWithFollowedTeamsFiltered)
        view.get()?.onMyFollowedLeaguesLiveScoresEventsUpdated(listOfGroupedByLeagueMatchesWithFollowedLeaguesFiltered)
    }

    private fun GroupedByLeagueMatches.isLeagueFollowed(followedLeagues: List<LeagueV2>): Boolean {
        // Followed leagues are matched by leagueId.
        return followedLeagues.any { it.leagueId == this.league.leagueId }
    }

    private fun GroupedByLeagueMatches.extractMatchesWithFollowedTeams(followedTeams: List<TeamV2>): GroupedByLeagueMatches {
        val listOfMatchesWithFollowedTeams = this.matches.filter {
            // A match is kept when its home or away team id equals the key of any followed team.
            followedTeams.any { followedTeam -> it.homeTeamId == followedTeam.key || it.awayTeamId == followedTeam.key }
        }
        // copy keeps the league data and swaps only the matches, leaving the original group
        // unchanged for the others list.
        return this.copy(matches = listOfMatchesWithFollowedTeams)
    }

    /**
     * With the flag set, a group with 3 matches of which 1 is live becomes a copy with that 1
     * match, and a group with none live is dropped.
     */
    private fun List<GroupedByLeagueMatches>.filterLiveMatchesIfNeeded(liveMatchesOnly: Boolean): List<GroupedByLeagueMatches> {
        if (!liveMatchesOnly)
            return this
        val groupedMatchesList = mutableListOf<GroupedByLeagueMatches>()
        this
                .filter { it.matches.count { match -> match.isMatchLive() } != 0 }
                .forEach {
                    groupedMatchesList.add(it.copy(matches = it.matches.filter { match -> match.isMatchLive() }.toList()))
                }
        return groupedMatchesList
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
