/*
 * Declares the Retrofit endpoints for team data and for the user's followed teams. The three GET
 * calls each emit one parsed response, and the three following calls return Completable, which
 * reports only success or failure. Each {team_key} path segment is filled from the teamKey
 * argument.
 */
package com.jalbevio.app.data.sources.teams.remote

import com.jalbevio.app.data.models.network.RemoteFollowTeam
import com.jalbevio.app.data.models.network.responses.AllTeamsResponse
import com.jalbevio.app.data.models.network.responses.TeamInfoResponse
import com.jalbevio.app.data.models.network.responses.TeamPlayersResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface TeamsApi {

    @GET("team/all")
    fun loadAllTeams(): Single<AllTeamsResponse>

    @GET("team/{team_key}")
    fun loadTeamInfo(@Path("team_key") teamKey : String): Single<TeamInfoResponse>

    @GET("team/players/{team_key}")
    fun loadTeamPlayersInfo(@Path("team_key") teamKey : String): Single<TeamPlayersResponse>

    @POST("user/following/addBulkTeams")
    fun submitMyFollowTeams(@Body teams: List<RemoteFollowTeam>): Completable

    /**
     * Takes a list body like the bulk endpoint, so callers adding a single team wrap it in a
     * one-element list.
     */
    @POST("user/following/add")
    fun addTeamToMyFollowing(@Body teams: List<RemoteFollowTeam>): Completable

    @HTTP(method = "DELETE", path = "user/following/delete", hasBody = true)
    fun removeTeamFromMyFollowing(@Body followTeamRequest: RemoteFollowTeam): Completable

}
