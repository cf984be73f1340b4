/*
 * Loads a league's standings on the IO thread and hands them to the view on the main thread,
 * ordered by overall position. The view is held weakly, so each view call is skipped once the view
 * has been collected. Each subscription is registered in one CompositeDisposable, which
 * unsubscribe clears.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab

import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

class LeagueStandingsPresenter(private val leagueProfileView: WeakReference<LeagueProfileContract.LeagueStandingsView>) :
    LeagueProfileContract.LeagueStandingsPresenter {

    private val serviceLocator by lazy { ServiceLocator.get() }
    private val liveScoresRepo: LiveScoresRepo by lazy { serviceLocator.liveScoresRepo }
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun getTeamsStandingsInLeague(leagueId: String) {

        // Shown before the request; both onComplete and onError hide it again.
        leagueProfileView.get()?.showStandingsLoading()

        liveScoresRepo
            .loadStandings(leagueId)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .subscribe(object :
                SingleObserverWrapperV2<List<TeamStanding>>(leagueProfileView, compositeDisposable, false, false) {
                override fun onComplete(t: List<TeamStanding>) {

                    leagueProfileView.get()?.hideStandingsLoading()
                    // Sorted ascending by numeric position, e.g. positions 3, 1, 2 arrive as 1, 2,
                    // 3.
                    leagueProfileView.get()?.onTeamsStandingsInLeagueLoaded(t.sortedBy { it.overallLeaguePosition.toInt() })
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    leagueProfileView.get()?.hideStandingsLoading()
                }

            })

    }

    override fun unsubscribe() {

        // clear() disposes pending requests but leaves the container usable for later calls.
        compositeDisposable.clear()

    }

}
