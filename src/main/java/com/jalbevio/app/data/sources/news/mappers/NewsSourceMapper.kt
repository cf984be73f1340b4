/*
 * Copies the five descriptive fields of a remote news source into the domain NewsSource by name;
 * the reverse mapping throws UnsupportedOperationException.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.NewsSource
import com.jalbevio.app.data.models.network.NewsSourceRemote
import com.jalbevio.app.utils.Mapper

class NewsSourceMapper : Mapper<NewsSourceRemote, NewsSource> {
    override fun map(input: NewsSourceRemote) = NewsSource(
        description = input.description,
        name = input.name,
        screenName = input.screenName,
        location = input.location,
        url = input.url
    )

    override fun mapReversed(input: NewsSource): NewsSourceRemote {
        throw UnsupportedOperationException()
    }
}
