/*
 * Converts a page of remote news into a domain NewsResult, dropping entries without an image URL
 * and converting the rest through the injected news mapper, while limit and page pass through.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.NewsResult
import com.jalbevio.app.data.models.domain.NewsV2
import com.jalbevio.app.data.models.network.NewsResultRemote
import com.jalbevio.app.data.models.network.NewsV2Remote
import com.jalbevio.app.utils.Mapper

class NewsResultMapper(
    private val newsMapper: Mapper<NewsV2Remote, NewsV2>
) : Mapper<NewsResultRemote, NewsResult> {
    /**
     * Filtering runs before mapping because NewsMapper asserts imageUrl; ten remote items with two
     * lacking images give a list of eight, while limit and page are copied as received.
     */
    override fun map(input: NewsResultRemote) = NewsResult(
        newsList = input.newsList.filter { it.imageUrl != null }.map(newsMapper::map),
        limit = input.limit,
        page = input.page
    )

    override fun mapReversed(input: NewsResult): NewsResultRemote {
        throw UnsupportedOperationException()
    }
}
