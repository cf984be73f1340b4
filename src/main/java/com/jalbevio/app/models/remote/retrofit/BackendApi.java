/*
 * Declares the main backend's requests for paged news, the list of sources and one source's
 * profile. Retrofit generates the implementation and resolves each relative path against the base
 * URL.
 */
package com.jalbevio.app.models.remote.retrofit;

import com.jalbevio.app.models.objects.NewsResponse;
import com.jalbevio.app.models.objects.NewsSourcesResponse;
import com.jalbevio.app.models.objects.SourceProfileResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BackendApi
{

    /**
     * page is an int, so it is sent with every request.
     */
    @GET("contents")
    Single<NewsResponse> getNews
            (
                    @Query("cat") String category,
                    @Query("page") int page,
                    @Query("language")String language
            );

    /**
     * Sends the language as lang, whereas getNews sends it as language.
     */
    @GET("contentSources")
    Single<NewsResponse> getNewsBySourceName
            (
                    @Query("source") String sourceName,
                    @Query("page") int page,
                    @Query("lang")String language
            );

    @GET("resources")
    Single<NewsSourcesResponse> getNewsSources();

    @GET("sourceData")
    Single<SourceProfileResponse> getSourceProfileInfo(@Query("source") String sourceName);

}
