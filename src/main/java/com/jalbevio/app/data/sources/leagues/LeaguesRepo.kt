/*
 * Gives callers a LeaguesDataSource that passes each call, with its arguments and its resulting
 * Single or Completable, unchanged to a wrapped source.
 */
package com.jalbevio.app.data.sources.leagues

import com.jalbevio.app.data.models.domain.LeagueV2

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Any LeaguesDataSource can be injected here. This class adds no caching, mapping or error
 * handling, so retries and conversions happen only in the wrapped source.
 */
class LeaguesRepo(private val leaguesRemoteDataSource: LeaguesDataSource) :
    LeaguesDataSource {

    override fun loadAllLeagues(): Single<List<LeagueV2>> {
        return leaguesRemoteDataSource.loadAllLeagues()
    }

    override fun submitMyFollowLeagues(leaguesList: List<LeagueV2>): Completable {
        return leaguesRemoteDataSource.submitMyFollowLeagues(leaguesList)
    }

    override fun addLeagueToMyFollowing(leagueId: String): Completable {
        return leaguesRemoteDataSource.addLeagueToMyFollowing(leagueId)
    }

    override fun removeLeagueFromMyFollowing(leagueId: String): Completable {
        return leaguesRemoteDataSource.removeLeagueFromMyFollowing(leagueId)
    }
}
