/*
 * Declares the team operations: loading all teams, loading one team's info or grouped players by
 * key, and submitting, adding or removing followed teams, each returned as an RxJava Single or
 * Completable.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.models.domain.TeamV2
import io.reactivex.Completable
import io.reactivex.Single

interface TeamsDataSource {
    fun loadAllTeams(): Single<List<TeamV2>>

    /**
     * Looked up by a single team key, but the result is a list of TeamInfo.
     */
    fun loadTeamInfo(teamKey: String): Single<List<TeamInfo>>

    fun submitMyFollowTeams(teamsList: List<TeamV2>): Completable

    fun addTeamToMyFollowing(teamId: String): Completable

    fun removeTeamFromMyFollowing(teamId: String): Completable

    fun loadTeamPlayersInfo(teamKey: String): Single<GroupedPlayers>
}
