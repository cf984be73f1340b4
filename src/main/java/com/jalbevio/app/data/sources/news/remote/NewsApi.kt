package com.jalbevio.app.data.sources.news.remote

import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.data.models.network.NewsTypeRemote
import com.jalbevio.app.data.models.network.responses.NewsV2Response
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Api for the news list. Type and language go out as their toString values; a null query is left
 * out of the request.
 */
interface NewsApi {
    @GET("news/fetchNews")
    fun loadNews(
        @Query("type") newsType: NewsTypeRemote,
        @Query("lang") lang: LangRemote,
        @Query("query") query: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Single<NewsV2Response>
}
