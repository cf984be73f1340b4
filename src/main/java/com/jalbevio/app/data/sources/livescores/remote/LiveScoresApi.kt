/*
 * Declares the Retrofit endpoints for events within a date range, league standings and
 * head-to-head results. Each endpoint returns an RxJava Single that emits once or fails.
 */
package com.jalbevio.app.data.sources.livescores.remote

import com.jalbevio.app.data.models.network.RemoteDate
import com.jalbevio.app.data.models.network.RemoteLiveScoresEvent
import com.jalbevio.app.data.models.network.RemoteTeamStanding
import com.jalbevio.app.data.models.network.responses.RemoteHeadToHeadWrapper

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface LiveScoresApi {

    /**
     * Retrofit leaves out query parameters whose value is null. With matchId, teamId and leagueId
     * at their defaults, only the from/to range is sent.
     */
    @GET("events")
    fun loadLiveScoresEvents(
        @Query("from") from: RemoteDate,
        @Query("to") to: RemoteDate,
        @Query("match_id") matchId: String? = null,
        @Query("team_id") teamId: String? = null,
        @Query("league_id") leagueId: String? = null
    ): Single<List<RemoteLiveScoresEvent>>

    @GET("standings")
    fun loadStandings(@Query("league_id") leagueId: String): Single<List<RemoteTeamStanding>>

    /**
     * Teams are identified here by name, not by id.
     */
    @GET("h2h")
    fun loadHeadToHead(
        @Query("firstTeam") firstTeamName: String,
        @Query("secondTeam") secondTeamName: String
    ): Single<RemoteHeadToHeadWrapper>

}
