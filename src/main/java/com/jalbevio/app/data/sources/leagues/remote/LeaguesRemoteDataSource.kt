/*
 * Puts LeaguesDataSource on top of LeaguesApi. Domain leagues are reduced to RemoteFollowLeague
 * ids on the way out, and remote leagues are mapped back with the injected mapper on the way in.
 * Every call is retried RETRY_POLICY_X_TIMES times.
 */
package com.jalbevio.app.data.sources.leagues.remote

import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.network.RemoteFollowLeague
import com.jalbevio.app.data.models.network.RemoteLeagueV2
import com.jalbevio.app.data.models.network.responses.AllLeaguesResponse
import com.jalbevio.app.data.sources.leagues.LeaguesDataSource
import com.jalbevio.app.utils.Constants.RETRY_POLICY_X_TIMES
import com.jalbevio.app.utils.Mapper

import io.reactivex.Completable
import io.reactivex.Single

class LeaguesRemoteDataSource(
    private val leaguesApi: LeaguesApi,
    private val leaguesMapper: Mapper<LeagueV2, RemoteLeagueV2>,
) : LeaguesDataSource {

    /**
     * retry comes after map, so a mapping exception also triggers a new request. A response whose
     * leagues is null yields an empty list instead of an error.
     */
    override fun loadAllLeagues(): Single<List<LeagueV2>> {
        // retry(RETRY_POLICY_X_TIMES) resubscribes up to three more times, so a failing request
        // runs at most four times before its error reaches the caller.
        return leaguesApi
            .loadAllLeagues()
            .map { response: AllLeaguesResponse ->
                response.leagues?.map(leaguesMapper::mapReversed) ?: emptyList()
            }.retry(RETRY_POLICY_X_TIMES)
    }

    /**
     * Only leagueId is kept from each LeagueV2. An empty input list still sends a request with an
     * empty array.
     */
    override fun submitMyFollowLeagues(leaguesList: List<LeagueV2>): Completable {
        return leaguesApi
            .submitMyFollowLeagues(leaguesList.map {
                RemoteFollowLeague(leagueId = it.leagueId)
            })
            .retry(RETRY_POLICY_X_TIMES)
    }

    /**
     * The id is wrapped in a one-element list to match the add endpoint.
     */
    override fun addLeagueToMyFollowing(leagueId: String): Completable {
        return leaguesApi
            .addLeagueToMyFollowing(listOf(RemoteFollowLeague(leagueId = leagueId)))
            .retry(RETRY_POLICY_X_TIMES)
    }

    /**
     * Unlike add, removal sends a single object, not a list.
     */
    override fun removeLeagueFromMyFollowing(leagueId: String): Completable {
        // Each retry resends the whole request, so the server may receive it more than once.
        return leaguesApi
            .removeLeagueFromMyFollowing(RemoteFollowLeague(leagueId = leagueId))
            .retry(RETRY_POLICY_X_TIMES)
    }
}
