/*
 * Translates between the network and domain news type enums in both directions; each enum has
 * ARTICLE as its only constant.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.NewsType
import com.jalbevio.app.data.models.network.NewsTypeRemote
import com.jalbevio.app.utils.Mapper

class NewsTypeMapper : Mapper<NewsTypeRemote, NewsType> {
    /**
     * No else branch, so a new constant in either enum forces a matching branch here at compile
     * time.
     */
    override fun map(input: NewsTypeRemote) = when (input) {
        NewsTypeRemote.ARTICLE -> NewsType.ARTICLE
    }

    override fun mapReversed(input: NewsType)  = when (input) {
        NewsType.ARTICLE -> NewsTypeRemote.ARTICLE
    }
}
