/*
 * Adapts TeamsApi to the TeamsDataSource contract. Each call goes to the API, network models
 * become domain models through the injected mappers' mapReversed, and the stream is resubscribed
 * on error up to RETRY_POLICY_X_TIMES times. Follow changes are sent as RemoteFollowTeam entries
 * built from team keys or ids. Nothing is cached here, so every subscription triggers a fresh
 * request.
 */
package com.jalbevio.app.data.sources.teams.remote

import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.Player
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.models.network.RemoteFollowTeam
import com.jalbevio.app.data.models.network.RemoteTeamInfo
import com.jalbevio.app.data.models.network.RemoteTeamV2
import com.jalbevio.app.data.models.network.responses.PlayerRemote
import com.jalbevio.app.data.sources.teams.TeamsDataSource
import com.jalbevio.app.utils.Constants.RETRY_POLICY_X_TIMES
import com.jalbevio.app.utils.Mapper
import io.reactivex.Completable
import io.reactivex.Single

class TeamsRemoteDataSource(
    private val teamsApi: TeamsApi,
    private val teamsMapper: Mapper<TeamV2, RemoteTeamV2>,
    private val playersMapper: Mapper<Player, PlayerRemote>,
    private val teamsInfoMapper: Mapper<TeamInfo, RemoteTeamInfo>
    ) : TeamsDataSource {

    /**
     * retry sits after map, so an exception thrown while mapping also causes a resubscription,
     * which re-executes the HTTP call; after the last attempt the error reaches the subscriber.
     */
    override fun loadAllTeams(): Single<List<TeamV2>> =
        teamsApi.loadAllTeams().map { it.teams.map(teamsMapper::mapReversed) }.retry(RETRY_POLICY_X_TIMES)

    override fun loadTeamInfo(teamKey: String): Single<List<TeamInfo>> =
        teamsApi.loadTeamInfo(teamKey).map { it.teams.map(teamsInfoMapper::mapReversed) }.retry(RETRY_POLICY_X_TIMES)

    override fun loadTeamPlayersInfo(teamKey: String): Single<GroupedPlayers> =
        teamsApi.loadTeamPlayersInfo(teamKey)
            .map {
                // Each position list is mapped separately and passed to GroupedPlayers by
                // position, so the argument order goalkeepers, defenders, midfielders, forwards
                // must match the constructor.
                val groupedPlayers = it.groupedPlayers
                val goalkeepers = groupedPlayers.goalkeepers.mapToDomain()
                val defenders = groupedPlayers.defenders.mapToDomain()
                val midfielders = groupedPlayers.midfielders.mapToDomain()
                val forwards = groupedPlayers.forwards.mapToDomain()
                GroupedPlayers(goalkeepers, defenders, midfielders, forwards)
            }.retry(RETRY_POLICY_X_TIMES)

    /**
     * Private extension so that mapping a position list can reuse the injected playersMapper.
     */
    private fun List<PlayerRemote>.mapToDomain(): List<Player> =
        this.map(playersMapper::mapReversed)

    /**
     * Only each team's key is sent; for example, three teams become a three-entry body. An empty
     * list still issues a request, with an empty list as its body.
     */
    override fun submitMyFollowTeams(teamsList: List<TeamV2>): Completable =
        teamsList.map { RemoteFollowTeam(it.key) }
            .let(teamsApi::submitMyFollowTeams).retry(RETRY_POLICY_X_TIMES)

    /**
     * Wraps the single id in a one-element list because this endpoint's body is a list.
     */
    override fun addTeamToMyFollowing(teamId: String): Completable =
        teamsApi.addTeamToMyFollowing(listOf(RemoteFollowTeam(teamId))).retry(RETRY_POLICY_X_TIMES)


    /**
     * Unlike adding, removal sends one RemoteFollowTeam object rather than a list.
     */
    override fun removeTeamFromMyFollowing(teamId: String): Completable =
        teamsApi.removeTeamFromMyFollowing(RemoteFollowTeam(teamId)).retry(RETRY_POLICY_X_TIMES)
}
