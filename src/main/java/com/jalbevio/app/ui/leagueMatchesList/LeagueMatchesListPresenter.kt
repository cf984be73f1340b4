/*
 * Fetches a league's matches for a three-month window, either past or upcoming, and hands them to
 * the view grouped by round. Both load methods share one CompositeDisposable, so starting either
 * clears whatever the other still has running, and unsubscribe clears it too. Each view call goes
 * through view.get()?, so it does nothing once the view has been collected.
 */
package com.jalbevio.app.ui.leagueMatchesList

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.GroupedByRoundMatches
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class LeagueMatchesListPresenter(
    private val view: WeakReference<LeagueMatchesListContract.View>
) : LeagueMatchesListContract.Presenter{
    private val serviceLocator: ServiceLocator by lazy {
        ServiceLocator.get()
    }
    private val liveScoresRepo: LiveScoresRepo by lazy {
        serviceLocator.liveScoresRepo
    }

    /**
     * Only clear() is used on this, never dispose(), so it keeps accepting new subscriptions after
     * unsubscribe or a tab switch.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadPastLeagueMatches(leagueId: String) {
        // A load of the other tab still running is dropped, so its late answer cannot replace this one.
        compositeDisposable.clear()
        // The window runs from three months back up to today, so today's matches show in both
        // tabs. map comes after observeOn, so grouping runs on the main thread. doFinally hides
        // the spinner after success, error or disposal.
        liveScoresRepo.loadLiveScoresEventsFilteredByLeague(
            Date.getTodayPlusXMonths(-3),
            Date.today(), leagueId)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .map { groupMatchesByRound(it) }
            .doOnSubscribe {
                view.get()?.setMatchesLoading(true)
            }
            .doFinally {
                view.get()?.setMatchesLoading(false)
            }
            .subscribe(SingleObserverWrapperV3(view, compositeDisposable, false, false, {
                view.get()?.onMatchesLoaded(it)
            }))
    }

    override fun loadUpcomingLeagueMatches(leagueId: String) {
        compositeDisposable.clear()
        liveScoresRepo.loadLiveScoresEventsFilteredByLeague(
            Date.today(),
            Date.getTodayPlusXMonths(3), leagueId)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .map { groupMatchesByRound(it) }
            .doOnSubscribe {
                view.get()?.setMatchesLoading(true)
            }
            .doFinally {
                view.get()?.setMatchesLoading(false)
            }
            .subscribe(SingleObserverWrapperV3(view, compositeDisposable, false, false, {
                view.get()?.onMatchesLoaded(it)
            }))
    }

    /**
     * groupBy keeps keys in first-seen order on date-sorted input, so rounds are ordered by their
     * earliest match. For example, round 2 on 1 March, round 1 on 5 March and round 2 on 8 March
     * give [2: 1 and 8 March], [1: 5 March].
     */
    private fun groupMatchesByRound(groupedByLeagueMatchesList: List<GroupedByLeagueMatches>): List<GroupedByRoundMatches> {
        val flattenedMatches = groupedByLeagueMatchesList.flatMap { it.matches }.filter { it.matchRound != null }
        return flattenedMatches
            .sortedBy { it.matchDate }
            .groupBy {
                // The filter above has already removed null rounds, so this !! cannot throw.
                it.matchRound!!
            }.map {
                GroupedByRoundMatches(it.key, it.value)
            }
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
