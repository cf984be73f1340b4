/*
 * Loads a team's info and toggles whether the user follows that team. Results and loading flags go
 * to a view held through a WeakReference, so once that view is gone the calls are skipped. Each
 * action runs on the locator's IO thread, delivers on the main thread, and sets its loading flag
 * to true on subscribe and back to false in doFinally. Follow state is not stored here; it is read
 * from the user repo's cache each time. compositeDisposable is given to each observer wrapper and
 * is emptied by unsubscribe.
 */
package com.jalbevio.app.ui.teamProfile

import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.sources.teams.TeamsDataSource
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.CompletableObserverWrapperV2
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

internal class TeamInfoPresenter(private val teamInfoView: WeakReference<TeamProfileContract.TeamInfoView>)
    :TeamProfileContract.TeamInfoPresenter {


    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val teamsDataSource: TeamsDataSource by lazy {  serviceLocator.teamsRepo }
    private val userRepo: UserRepo by lazy { serviceLocator.userRepo }
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun loadTeamInfo(teamKey: String) {
        teamsDataSource.loadTeamInfo(teamKey)
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .doOnSubscribe{
                teamInfoView.get()?.setTeamInfoLoading(true)
            }.doFinally {
                teamInfoView.get()?.setTeamInfoLoading(false)
            }
            .subscribe(object : SingleObserverWrapperV2<List<TeamInfo>>(teamInfoView,compositeDisposable){
                override fun onComplete(result: List<TeamInfo>) {
                    // An empty result leaves the view untouched, but doFinally still clears the
                    // loading flag.
                    if (result.isEmpty()) return
                    // The follow check uses the first item's teamKey, not the key that was
                    // requested.
                    val isFollowed = checkIfTeamIsFollowed(result.first().teamKey)
                    teamInfoView.get()?.onTeamInfoLoaded(result,isFollowed)
                }

            })

    }

    private fun checkIfTeamIsFollowed(teamKey: String) : Boolean{
        return userRepo.getUserFollowingInfoFromCache().teams.any { it.key == teamKey }
    }

    override fun toggleTeamFollowing(teamKey: String) {
        // The cached state chooses the call: a team already in the cache's teams list is removed,
        // and any other team is added.
        val followUnfollowTeamCompletable = if (checkIfTeamIsFollowed(teamKey))
            teamsDataSource.removeTeamFromMyFollowing(teamKey)
        else
            teamsDataSource.addTeamToMyFollowing(teamKey)

        // The following info is fetched from the remote only after the add or remove call
        // completes.
        followUnfollowTeamCompletable.andThen( userRepo.loadUserFollowingInfoFromRemote())
            .flatMapCompletable {
                // The save is called for its effect, and this step then completes immediately.
                userRepo.saveUserFollowingInfo(it)
                 Completable.complete()
            }
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread).doOnSubscribe {
                teamInfoView.get()?.setFollowBtnLoading(true)
            }.doFinally {
                teamInfoView.get()?.setFollowBtnLoading(false)
            }.doOnError {
                // On error, the view receives the follow state as the cache holds it at that
                // moment.
                teamInfoView.get()?.onFollowToggleFail(checkIfTeamIsFollowed(teamKey))
            }.subscribe(CompletableObserverWrapperV2(teamInfoView,compositeDisposable,false,false){
                // On success, the cache is read again after the save step, and the view receives
                // that state.
                teamInfoView.get()?.onFollowToggleSuccess(checkIfTeamIsFollowed(teamKey))
            })
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
