/*
 * Implements TeamsDataSource by delegating each call straight to the injected TeamsDataSource,
 * with no caching, mapping or error handling. Its results and errors are therefore exactly those
 * of the wrapped source.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.models.domain.TeamV2
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Any TeamsDataSource implementation can be passed in, and it is fixed once the repository is
 * constructed.
 */
class TeamsRepo(private val teamsRemoteDataSource: TeamsDataSource) : TeamsDataSource {
    /**
     * Each method returns the wrapped source's Single or Completable itself, so subscription and
     * thread scheduling are left to the caller.
     */
    override fun loadAllTeams(): Single<List<TeamV2>> = teamsRemoteDataSource.loadAllTeams()

    override fun loadTeamInfo(teamKey: String): Single<List<TeamInfo>> =
        teamsRemoteDataSource.loadTeamInfo(teamKey)

    override fun submitMyFollowTeams(teamsList: List<TeamV2>): Completable =
        teamsRemoteDataSource.submitMyFollowTeams(teamsList)

    override fun addTeamToMyFollowing(teamId: String): Completable =
        teamsRemoteDataSource.addTeamToMyFollowing(teamId)

    override fun removeTeamFromMyFollowing(teamId: String): Completable =
        teamsRemoteDataSource.removeTeamFromMyFollowing(teamId)

    override fun loadTeamPlayersInfo(teamKey: String): Single<GroupedPlayers> =
        teamsRemoteDataSource.loadTeamPlayersInfo(teamKey)
}
