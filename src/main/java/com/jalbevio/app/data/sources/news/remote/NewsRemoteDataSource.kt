/*
 * Declares the remote news fetch: given a type, language, nullable query, page and limit, it
 * yields one NewsResultRemote through an RxJava Single.
 */
package com.jalbevio.app.data.sources.news.remote

import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.data.models.network.NewsResultRemote
import com.jalbevio.app.data.models.network.NewsTypeRemote
import io.reactivex.Single

interface NewsRemoteDataSource {
    fun loadNews(
        newsType: NewsTypeRemote,
        lang: LangRemote,
        query: String?,
        page: Int,
        limit: Int
    ): Single<NewsResultRemote>
}
