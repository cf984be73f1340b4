/*
 * Declares the domain-level news source: one page of news for a type, a language and an optional
 * query, delivered as a Single.
 */
package com.jalbevio.app.data.sources.news

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsResult
import com.jalbevio.app.data.models.domain.NewsType

import io.reactivex.Single

interface NewsRepo {
    fun loadNews(
        newsType: NewsType,
        lang: Lang,
        query: String?,
        page: Int,
        limit: Int
    ): Single<NewsResult>
}
