/*
 * Fetches competitions for a date. Retrofit appends date after the fixed details and lang query
 * already in the path.
 */
package com.jalbevio.app.models.remote.retrofit;

import com.jalbevio.app.models.objects.LeaguesResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveScoresApi
{

    @GET("competitions?details=1&lang=en")
    Single<LeaguesResponse> getLeagues(@Query("date") String date);

}
