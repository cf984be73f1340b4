/*
 * Serves domain news in three steps. It converts the domain news type and language to their
 * network forms, requests a page from the remote data source, and maps the network result back to
 * a domain NewsResult.
 */
package com.jalbevio.app.data.sources.news

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsResult
import com.jalbevio.app.data.models.domain.NewsType
import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.data.models.network.NewsResultRemote
import com.jalbevio.app.data.models.network.NewsTypeRemote
import com.jalbevio.app.data.sources.news.remote.NewsRemoteDataSource
import com.jalbevio.app.utils.Mapper

import io.reactivex.Single

class NewsRepoImpl(
    private val newsRemoteDataSource: NewsRemoteDataSource,
    private val newsTypeMapper: Mapper<NewsTypeRemote, NewsType>,
    private val langMapper: Mapper<LangRemote, Lang>,
    private val newsResultMapper: Mapper<NewsResultRemote, NewsResult>
) : NewsRepo {

    override fun loadNews(
        newsType: NewsType,
        lang: Lang,
        query: String?,
        page: Int,
        limit: Int,
    ): Single<NewsResult> {

        // The mappers are typed network-to-domain, so mapReversed converts domain to network here,
        // and map converts the result back afterward.
        val newsTypeRemote = newsTypeMapper.mapReversed(newsType)
        val langRemote = langMapper.mapReversed(lang)

        // query, page and limit pass through unchanged, including a null query. The result mapping
        // runs only when the remote Single emits.
        return newsRemoteDataSource.loadNews(
            newsType = newsTypeRemote,
            lang = langRemote,
            query = query,
            page = page,
            limit = limit
        ).map(newsResultMapper::map)

    }

}
