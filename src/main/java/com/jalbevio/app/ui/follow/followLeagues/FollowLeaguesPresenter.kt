/*
 * Drives the follow-leagues screen: it loads every league once, keeps that full list for local
 * name filtering, and keeps a separate selection that league clicks toggle. Loads and submits run
 * on the locator's io thread and report back on its main thread through the weakly held view, so a
 * released view simply receives nothing. A successful submit also writes the selection into the
 * user's cached following info. Filtering works on the list from the last completed load, so
 * before any load finishes it shows an empty list.
 */
package com.jalbevio.app.ui.follow.followLeagues

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

class FollowLeaguesPresenter(
    private val view: WeakReference<FollowLeaguesContract.View>,
    private val lang: Lang?
) : FollowLeaguesContract.Presenter {

    /**
     * Resolved on first use, so the locator is not touched until a load, submit or cache update
     * needs it.
     */
    private val serviceLocator by lazy { ServiceLocator.get() }
    private val leaguesRepo by lazy { serviceLocator.leaguesRepo }
    private val userRepo by lazy { serviceLocator.userRepo }
    /**
     * Handed to every observer wrapper below and cleared by unsubscribe, so both requests share
     * one lifetime.
     */
    val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Entries are matched by leagueId rather than object identity, so a league from a filtered
     * list still finds its selected twin.
     */
    private val selectedLeagues = arrayListOf<LeagueV2>()
    private val allLeagues = arrayListOf<LeagueV2>()

    override fun loadAllLeagues() {
        // The screen shows an empty selection on each load, so the held one starts empty as well.
        selectedLeagues.clear()
        leaguesRepo
            .loadAllLeagues()
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .subscribe(object : SingleObserverWrapperV2<List<LeagueV2>>(
                weakReference = view,
                disposables = compositeDisposable
            ) {
                override fun onComplete(t: List<LeagueV2>) {
                    // Clear before adding so a repeated load replaces the cached list instead of
                    // appending duplicates.
                    allLeagues.clear()
                    allLeagues.addAll(t)
                    view.get()?.onLeaguesListUpdated(t)
                }
            })
    }

    override fun onLeagueClicked(league: LeagueV2) {
        val selection = selectedLeagues.find { it.leagueId == league.leagueId }
        if (selection == null) {
            selectedLeagues.add(league)
        } else {
            selectedLeagues.remove(selection)
        }
        // The live mutable list is passed, not a copy, so the view sees later toggles through the
        // same reference.
        view.get()?.onSelectedLeaguesUpdated(selectedLeagues)
    }

    override fun submitMyFollowLeagues() {
        if (selectedLeagues.isEmpty()) {
            view.get()?.onEmptyLeaguesSelected()
            return
        }

        leaguesRepo.submitMyFollowLeagues(selectedLeagues)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .doOnSubscribe { view.get()?.showSubmitFollowLoadingIndicator() }
            .doFinally { view.get()?.hideSubmitFollowLoadingIndicator() }
            .subscribe(object : CompletableObserverWrapper(
                view,
                compositeDisposable,
                false,
                false
            ) {
                override fun onSuccess() {
                    // The cache is updated only after the server accepts the selection.
                    updateUserFollowingsCache(selectedLeagues)
                    view.get()?.onSubmitMyFollowLeaguesSuccess()
                }
            })
    }

    private fun updateUserFollowingsCache(selectedLeagues: List<LeagueV2>) {
        userRepo.apply {
            val userFollowingInfo = getUserFollowingInfoFromCache()
            // Passes the selection as the first positional argument of copy, keeping the rest of
            // the cached info.
            saveUserFollowingInfo(userFollowingInfo.copy(selectedLeagues))
        }
    }

    override fun filterLeagues(leagueName: String) {
        // An empty query restores the full cached list; otherwise the match is case-insensitive,
        // so "pre" matches "Premier League".
        if (leagueName.isEmpty()) {
            view.get()?.onLeaguesListUpdated(allLeagues)
        } else {
            view.get()?.onLeaguesListUpdated(allLeagues.filter {
                it.localizedLeagueName(lang).contains(leagueName, true)
            })
        }
    }

    override fun unsubscribe() {
        // clear rather than dispose, so the same container can still take subscriptions after a
        // later reload.
        compositeDisposable.clear()
    }
}
