/*
 * Loads a league's matches for a date range on the IO thread and delivers them to a weakly held
 * view on the main thread. The loading indicator is shown before the request and hidden on success
 * or error. Every subscription goes into one disposable container, which unsubscribe clears to
 * drop pending callbacks.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

class MatchesEventsPresenter(private val view: WeakReference<LeagueProfileContract.MatchesEventsView>
) : LeagueProfileContract.MatchesEventsPresenter {
  
  private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
  private val liveScoresRepo: LiveScoresRepo by lazy { serviceLocator.liveScoresRepo }
  /**
   * Shared by all loads; clear() disposes them but leaves the container usable for later requests.
   */
  val compositeDisposable by lazy { CompositeDisposable() }
  
  
  override fun loadLeagueMatchesByDateRange(from: Date, to: Date, leagueId: String) {
    view.get()?.showMatchesEventsLoading()
  
    liveScoresRepo.loadLiveScoresEventsFilteredByLeague(from, to, leagueId)
        .subscribeOn(serviceLocator.ioThread)
        .observeOn(serviceLocator.mainThread)
        .subscribe(object : SingleObserverWrapperV2<List<GroupedByLeagueMatches>>(view, compositeDisposable) {
      override fun onComplete(t: List<GroupedByLeagueMatches>) {
        view.get()?.hideMatchesEventsLoading()
        // The view is re-read on each call because it may be gone by the time results arrive.
        view.get()?.onLeagueMatchesByDateRangeLoaded(t)
      }
      
      override fun onError(e: Throwable) {
        super.onError(e)
        view.get()?.hideMatchesEventsLoading()
      }
    })
  }
  
  override fun unsubscribe() {
    compositeDisposable.clear()
  }
}
