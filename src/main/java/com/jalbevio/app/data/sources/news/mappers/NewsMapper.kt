/*
 * Builds a domain NewsV2 from a network NewsV2Remote by passing the language, source and type
 * through the injected mappers and copying the other fields, with createdAt converted by
 * toCalendar. Only the network-to-domain direction works; mapReversed throws
 * UnsupportedOperationException.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsSource
import com.jalbevio.app.data.models.domain.NewsType
import com.jalbevio.app.data.models.domain.NewsV2
import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.data.models.network.NewsSourceRemote
import com.jalbevio.app.data.models.network.NewsTypeRemote
import com.jalbevio.app.data.models.network.NewsV2Remote
import com.jalbevio.app.utils.Mapper
import com.jalbevio.app.utils.extensionFunctions.toCalendar

class NewsMapper(
    private val langMapper: Mapper<LangRemote, Lang>,
    private val newsSourceMapper: Mapper<NewsSourceRemote, NewsSource>,
    private val newsTypeMapper: Mapper<NewsTypeRemote, NewsType>
) : Mapper<NewsV2Remote, NewsV2> {
    override fun map(input: NewsV2Remote): NewsV2 {
        // The three nested conversions run before NewsV2 is constructed, so an exception from any
        // of them ends the mapping before an object exists.
        val lang = langMapper.map(input.lang)
        val newsSource = newsSourceMapper.map(input.newsSource)
        val type = newsTypeMapper.map(input.type)
        // imageUrl is asserted non-null and throws NullPointerException when the remote item has
        // none; NewsResultMapper removes such items before calling map.
        return NewsV2(
            id = input.id,
            totalViews = input.totalViews,
            createdAt = input.createdAt.toCalendar(),
            lang = lang,
            title = input.title,
            type = type,
            newsSource = newsSource,
            sourceImageUrl = input.sourceImageUrl,
            crawlingUrl = input.crawlingUrl,
            content = input.content,
            imageUrl = input.imageUrl!!,
            sourceName = input.sourceName
        )
    }

    override fun mapReversed(input: NewsV2): NewsV2Remote {
        throw UnsupportedOperationException()
    }
}
