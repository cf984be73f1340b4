/*
 * Loads a team's grouped players and its team info together, and hands both to the view in one
 * callback. The two repository calls are zipped, so the result waits for both, and a failure in
 * either takes the error path. The work runs on the locator's io scheduler, and results arrive on
 * its main scheduler.
 */
package com.jalbevio.app.ui.teamList

import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class TeamListPresenter(
    private val view: WeakReference<TeamListContract.TeamListView>
) : TeamListContract.TeamListPresenter {

    private val serviceLocator by lazy { ServiceLocator.get() }

    private val teamsDataSource by lazy { serviceLocator.teamsRepo }

    /**
     * Passed to every observer wrapper this presenter creates.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun loadTeamPlayersInfo(teamKey: String) {
        // On success, only the first TeamInfo is passed, or null if the list is empty. On error,
        // the view still gets a call, with a default GroupedPlayers and null info.
        Single.zip(
            teamsDataSource.loadTeamPlayersInfo(teamKey),
            teamsDataSource.loadTeamInfo(teamKey)
        ) { groupedPlayers: GroupedPlayers, teamInfo: List<TeamInfo> ->
            Pair(groupedPlayers, teamInfo)
        }.subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .subscribe(
                SingleObserverWrapperV3<Pair<GroupedPlayers, List<TeamInfo>>>(
                    this.view, compositeDisposable,
                    onComplete = {
                        view.get()?.onTeamPlayersInfoLoaded(
                            it.first, it.second.firstOrNull()
                        )
                    },
                    onError = {
                        view.get()?.onTeamPlayersInfoLoaded(
                            GroupedPlayers(),
                            null
                        )
                    }
                )
            )
    }

    /**
     * clear(), unlike dispose(), leaves the composite open to new additions, so the presenter
     * stays usable when the fragment's view is rebuilt.
     */
    override fun unsubscribe() {
        compositeDisposable.clear()
    }


}
