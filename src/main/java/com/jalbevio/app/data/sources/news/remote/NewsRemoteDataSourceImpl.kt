/*
 * Implements the remote news fetch by forwarding every argument to NewsApi unchanged and
 * unwrapping the newsResult field of the response.
 */
package com.jalbevio.app.data.sources.news.remote

import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.data.models.network.NewsResultRemote
import com.jalbevio.app.data.models.network.NewsTypeRemote
import io.reactivex.Single

class NewsRemoteDataSourceImpl(private val newsApi: NewsApi) : NewsRemoteDataSource {
    /**
     * The map step runs only on success; an error from newsApi reaches the subscriber as is, with
     * no retry or fallback here.
     */
    override fun loadNews(
        newsType: NewsTypeRemote,
        lang: LangRemote,
        query: String?,
        page: Int,
        limit: Int
    ): Single<NewsResultRemote> =
        newsApi
            .loadNews(
                newsType = newsType,
                lang = lang,
                query = query,
                page = page,
                limit = limit
            ).map { response -> response.newsResult }
}
