/*
 * Retrofit declarations for the league endpoints, returning RxJava types that do their work when
 * subscribed.
 */
package com.jalbevio.app.data.sources.leagues.remote

import com.jalbevio.app.data.models.network.RemoteFollowLeague
import com.jalbevio.app.data.models.network.responses.AllLeaguesResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

interface LeaguesApi {

    @GET("league/all")
    fun loadAllLeagues(): Single<AllLeaguesResponse>

    /**
     * Sends the whole list in one request body.
     */
    @POST("user/following/addBulkLeagues")
    fun submitMyFollowLeagues(@Body leagues: List<RemoteFollowLeague>): Completable

    /**
     * Takes a list even though the data source always sends one element.
     */
    @POST("user/following/add")
    fun addLeagueToMyFollowing(@Body leagues: List<RemoteFollowLeague>): Completable

    @HTTP(method = "DELETE", path = "user/following/delete", hasBody = true)
    fun removeLeagueFromMyFollowing(@Body followLeagueRequest: RemoteFollowLeague): Completable

}
