/*
 * Presenter for a league profile screen that loads one league's details and toggles whether the
 * user follows it, reporting each result to a weakly held view. Both operations run on the
 * locator's IO thread and deliver on its main thread, and they show and hide loading indicators
 * around the work. The follow state always comes from the user repository's cached following info.
 * After a toggle, that cache is refreshed from remote so the state reported to the view can be
 * re-read from it. Subscriptions go through a shared CompositeDisposable that unsubscribe clears.
 */
package com.jalbevio.app.ui.leagueProfile

import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.observersWrappers.CompletableObserverWrapperV2
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.matchDetailsTab.LeagueProfileContract
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The view is held weakly, so each callback uses get()?. and is skipped once the view is gone.
 */
class LeagueProfilePresenter(private val leagueProfileView : WeakReference<LeagueProfileContract.LeagueProfileView>) : LeagueProfileContract.LeagueProfilePresenter {

    private val serviceLocator by lazy { ServiceLocator.get() }

    val compositeDisposable by lazy {CompositeDisposable()}

    private val leaguesRepo by lazy { serviceLocator.leaguesRepo }
    private val userRepo by lazy { serviceLocator.userRepo }

    override fun toggleLeagueFollowing(leagueId : String){
        // The cached state before the request decides the direction: if the league is followed it
        // is removed, otherwise it is added.
        val isWasFollowed = checkIfLeagueIsFollowed(leagueId)

        val toggleLeagueFollowingObservable= if(isWasFollowed)
            leaguesRepo.removeLeagueFromMyFollowing(leagueId)
        else
            leaguesRepo.addLeagueToMyFollowing(leagueId)

        // Once the toggle completes, the full following info is reloaded from remote and saved, so
        // the later cache reads reflect the server.
        toggleLeagueFollowingObservable
                .andThen(userRepo.loadUserFollowingInfoFromRemote())
                .flatMapCompletable { userFollowingsWrapper ->
                    userRepo.saveUserFollowingInfo(userFollowingsWrapper)
                    // The stream completes as soon as the save call returns.
                    Completable.complete()
                }
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .doOnSubscribe {
                    leagueProfileView.get()?.setFollowBtnLoading(true)
                }
                .doOnError {
                    //if failed then revert back to the last condition
                    leagueProfileView.get()?.onFollowToggleFail(checkIfLeagueIsFollowed(leagueId))
                }
                .doFinally {
                    leagueProfileView.get()?.setFollowBtnLoading(false)
                }
                .subscribe(CompletableObserverWrapperV2(
                    leagueProfileView,
                    compositeDisposable,
                    false,
                    false,
                    {
                        // The state is re-read after the save. For example, a followed league that
                        // was removed and refreshed reports false.
                        leagueProfileView.get()?.onFollowToggleSuccess(checkIfLeagueIsFollowed(leagueId))
                    }
                ))
    }

    /**
     * The follow state is captured once before loading, so the view receives the value from when
     * the call was made.
     */
    override fun loadLeagueInfo(leagueId : String) {

        //initially check that and then pass it.
        val isLeagueFollowed = checkIfLeagueIsFollowed(leagueId)

        // This picks the first league whose id matches. An unknown id throws inside map, which
        // fails the Single instead of emitting.
        leaguesRepo.loadAllLeagues()
                .map { leagues ->
                    leagues.firstOrNull { league -> league.leagueId==leagueId }
                    ?: throw Exception("No league found with id: $leagueId")
                }
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .doOnSubscribe {
                    leagueProfileView.get()?.setLeagueInfoLoading(true)
                }
                .doFinally {
                    leagueProfileView.get()?.setLeagueInfoLoading(false)
                }
                .subscribe(SingleObserverWrapperV3(
                        leagueProfileView,
                        compositeDisposable,
                        false,
                        false,
                        { leagueInfo: LeagueV2 ->
                            leagueProfileView.get()?.onLeagueInfoLoaded(leagueInfo, isLeagueFollowed)
                        }
                ))
    }

    private fun checkIfLeagueIsFollowed(leagueId : String): Boolean{
        // Returns true when any cached followed league has this id.
        return userRepo.getUserFollowingInfoFromCache().leagues.find { it.leagueId == leagueId } != null
    }


    override fun unsubscribe() {
        // clear() disposes the held subscriptions but leaves the container usable for later calls.
        compositeDisposable.clear()
    }
}
