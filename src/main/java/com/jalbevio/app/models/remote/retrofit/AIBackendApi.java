/*
 * Declares the two requests sent to the AI service: trending topics for a language, and paged
 * search on a query. Each response is parsed from JSON into a list.
 */
package com.jalbevio.app.models.remote.retrofit;

import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.Topic;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AIBackendApi
{

    @GET("trending")
    Single<ArrayList<Topic>> getTrendingTopics(
            @Query("lang")String lang);

    @GET("es_search")
    Observable<ArrayList<News>> elasticSearch(
            @Query("q")String userQuery, @Query("page")int pageNum);


}
