package com.jalbevio.app.ui.teamMatches

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

/**
 * Every view call goes through view.get()?, so results arriving after the view is collected are
 * dropped.
 */
class TeamMatchesListPresenter(private val view: WeakReference<TeamMatchesListContract.View>) :
    TeamMatchesListContract.Presenter {
    // Service Locator
    private val serviceLocator: ServiceLocator by lazy {
        ServiceLocator.get()
    }
    // Live Scores Repository
    private val liveScoresRepo: LiveScoresRepo by lazy {
        serviceLocator.liveScoresRepo
    }
    // Composite Disposable
    val compositeDisposable by lazy {
        // Cleared rather than disposed in unsubscribe, so the presenter can start new loads after
        // the fragment's view is created again.
        CompositeDisposable()
    }

    /**
     * Load Team Upcoming Matches
     */
    override fun loadUpcomingTeamMatches(teamKey: String) {
        // Upcoming window runs from today up to three months ahead. A load of the other tab still
        // running is dropped, so its late answer cannot replace this one.
        compositeDisposable.clear()
        liveScoresRepo.loadLiveScoresEventsFilteredByTeam(Date.today(), Date.getTodayPlusXMonths(3), teamKey)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .doOnSubscribe {
                // Placed after subscribeOn, this runs on the subscribing thread before the request
                // starts.
                view.get()?.setMatchesLoading(true)
            }
            .doFinally {
                // Runs after success, error or disposal, so the spinner is hidden in all three
                // cases.
                view.get()?.setMatchesLoading(false)
            }
            .subscribe(SingleObserverWrapperV3(
                    weakReference = view,
                    disposables = compositeDisposable,
                    false,
                    false,
                    onComplete = { groupedByLeagueMatches ->
                        view.get()?.onTeamMatchesLoaded(groupedByLeagueMatches)
                    })
            )
    }

    /**
     * Load Team Past Matches
     */
    override fun loadPastTeamMatches(teamKey: String) {
        // Past window runs from three months back up to today, so both windows share today as a
        // boundary.
        compositeDisposable.clear()
        liveScoresRepo.loadLiveScoresEventsFilteredByTeam(Date.getTodayPlusXMonths(-3), Date.today(), teamKey)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .doOnSubscribe {
                view.get()?.setMatchesLoading(true)
            }
            .doFinally {
                view.get()?.setMatchesLoading(false)
            }
            .subscribe(
                SingleObserverWrapperV3(
                    weakReference = view,
                    disposables = compositeDisposable,
                    false,
                    false,
                    onComplete = { groupedByLeagueMatches ->
                        view.get()?.onTeamMatchesLoaded(groupedByLeagueMatches)
                    })
            )
    }

    /**
     * Unsubscribe All Disposables ( Dispose Every Composite Disposable )
     */
    override fun unsubscribe() {
        // Clear All Subscriptions
        compositeDisposable.clear()
    }
}
