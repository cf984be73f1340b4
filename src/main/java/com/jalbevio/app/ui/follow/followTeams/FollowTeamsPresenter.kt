/*
 * Drives a team-following screen: it loads all teams off the main thread, keeps a copy for name
 * filtering, tracks which teams the user has toggled, and submits that selection. Toggles match
 * teams by key, so a different object with the same key still deselects. Submitting needs a
 * non-empty selection, and once the server accepts it only the teams part of the cached following
 * info is replaced before the view is told. The view is held weakly and every callback goes
 * through view.get(), so results that arrive after the view is gone are dropped.
 */
package com.jalbevio.app.ui.follow.followTeams

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.sources.teams.TeamsDataSource
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

class FollowTeamsPresenter(
    private val view: WeakReference<FollowTeamsContract.View>,
    private val lang: Lang?
) :
    FollowTeamsContract.Presenter {
    private val sL: ServiceLocator by lazy { ServiceLocator.get() }
    private val teamsRepo: TeamsDataSource by lazy {
        sL.teamsRepo
    }
    private val userRepo: UserRepo by lazy {
        sL.userRepo
    }
    val compositeDisposable by lazy { CompositeDisposable() }

    private val selectedTeams = mutableListOf<TeamV2>()
    private val allTeams = mutableListOf<TeamV2>()

    override fun loadAllTeams() {
        teamsRepo.loadAllTeams()
            .subscribeOn(sL.ioThread)
            .observeOn(sL.mainThread)
            .subscribe(object : SingleObserverWrapperV2<List<TeamV2>>(view, compositeDisposable) {
                override fun onComplete(t: List<TeamV2>) {
                    // The list is replaced, not appended to, so a repeated load leaves no
                    // duplicates. filterTeams reads this list, so before the first load completes
                    // every filter returns nothing.
                    allTeams.clear()
                    allTeams.addAll(t)
                    view.get()?.onTeamsListUpdated(t)
                }
            })
    }

    override fun onTeamClicked(team: TeamV2) {
        // get if this team already selected
        val selectedTeam = selectedTeams.firstOrNull { it.key == team.key }
        if (selectedTeam == null)
            selectedTeams.add(team)
        else
            selectedTeams.remove(selectedTeam)
        // update with the new list
        view.get()?.onSelectedTeamsUpdated(selectedTeams)
    }

    override fun submitMyFollowTeams() {
        if (selectedTeams.isEmpty()) {
            view.get()?.onEmptyTeamsSelected()
            return
        }

        // The cache takes the teams sent, not later toggles of the live selection.
        val submittedTeams = selectedTeams.toList()
        teamsRepo.submitMyFollowTeams(submittedTeams)
            .subscribeOn(sL.ioThread)
            .observeOn(sL.mainThread)
            .doOnSubscribe {
                view.get()?.showSubmitFollowLoadingIndicator()
            }
            .doFinally {
                view.get()?.hideSubmitFollowLoadingIndicator()
            }
            .subscribe(object : CompletableObserverWrapper(view, compositeDisposable, false, false) {
                // The cache is written only after the server accepts, with the teams it received.
                override fun onSuccess() {
                    // save my new teams to the cached followings
                    updateUserFollowingsCache(submittedTeams)

                    view.get()?.onSubmitMyFollowTeamsSuccess()
                }
            })
    }

    /**
     * Writes back a copy of the cached following info whose teams are exactly the submitted list.
     * Teams followed earlier but left out of this submission drop out of the cache, while the
     * other followings stay.
     */
    private fun updateUserFollowingsCache(selectedTeams: List<TeamV2>) {
        // get the cached user followings
        val currentUserFollowingInfo = userRepo.getUserFollowingInfoFromCache()

        // update the new user info with the same followings except the teams
        userRepo.saveUserFollowingInfo(
            currentUserFollowingInfo.copy(
                teams = selectedTeams
            )
        )
    }

    override fun filterTeams(teamName: String) {
        // An empty query restores the full list. Otherwise names in the given language are matched
        // case-insensitively anywhere in the string, so "mad" matches "Real Madrid".
        if (teamName.isEmpty())
            view.get()?.onTeamsListUpdated(allTeams)
        else
            view.get()?.onTeamsListUpdated(
                allTeams.filter { it.localizedName(lang).contains(teamName, true) }
            )
    }

    override fun unsubscribe() {
        // clear disposes the running subscriptions but keeps the container usable, so a later load
        // can still be added to it.
        compositeDisposable.clear()
    }
}
