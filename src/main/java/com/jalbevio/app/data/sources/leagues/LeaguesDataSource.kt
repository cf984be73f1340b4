/*
 * Defines the leagues contract: one Single that loads every league and three Completable calls
 * that change which leagues the user follows.
 */
package com.jalbevio.app.data.sources.leagues

import com.jalbevio.app.data.models.domain.LeagueV2

import io.reactivex.Completable
import io.reactivex.Single

interface LeaguesDataSource {

    fun loadAllLeagues(): Single<List<LeagueV2>>

    fun submitMyFollowLeagues(leaguesList: List<LeagueV2>): Completable

    fun addLeagueToMyFollowing(leagueId: String): Completable

    fun removeLeagueFromMyFollowing(leagueId: String): Completable

}
