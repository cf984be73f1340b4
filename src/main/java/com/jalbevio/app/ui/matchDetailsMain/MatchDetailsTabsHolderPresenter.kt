/*
 * Polls the live scores repository for today's events involving one match and pushes each result
 * to the view on the main thread. The view is held weakly, so results are dropped once it is gone.
 * The observer is given compositeDisposable, which unsubscribe clears.
 */
package com.jalbevio.app.ui.matchDetailsMain

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.ObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.Constants

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class MatchDetailsTabsHolderPresenter(
        private val view: WeakReference<MatchDetailsTabsHolderContract.View>
) : MatchDetailsTabsHolderContract.Presenter {

    private val serviceLocator by lazy { ServiceLocator.get() }
    private val liveScoresRepo: LiveScoresRepo by lazy { serviceLocator.liveScoresRepo }
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun loadLiveScoresEventsForMatch(match: MatchV2) {

        // The date is fixed when this method is called, so every repeat asks for that same day,
        // even after midnight.
        val today = Date.today()

        // After each load completes, the chain waits the configured interval before resubscribing,
        // so loads within one chain never overlap. Each call to this method starts another
        // independent loop.
        liveScoresRepo.loadLiveScoresEventsFilteredByMatch(today, match.matchId)
                .subscribeOn(serviceLocator.ioThread)
                .repeatWhen { completed -> completed.delay(Constants.LIVE_MATCH_DETAILS_UPDATE_INTERVAL_IN_SECONDS, TimeUnit.SECONDS) }
                .toObservable()
                .observeOn(serviceLocator.mainThread)
                .subscribe(object : ObserverWrapperV2<List<GroupedByLeagueMatches>>(view, compositeDisposable) {
                    override fun onNewValue(data: List<GroupedByLeagueMatches>) {
                        this@MatchDetailsTabsHolderPresenter.view.get()?.onLiveScoresEventsForMatchUpdated(data)
                    }
                })
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
