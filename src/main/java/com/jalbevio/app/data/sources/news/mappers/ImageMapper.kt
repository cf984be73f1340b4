/*
 * Converts a network image record into the domain Image, turning its text width and height into
 * numbers; the reverse direction throws UnsupportedOperationException.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.Image
import com.jalbevio.app.data.models.network.ImageRemote
import com.jalbevio.app.utils.Mapper

class ImageMapper : Mapper<ImageRemote, Image> {
    /**
     * A width or height that is null or not an integer, such as "12px", becomes null instead of
     * failing the mapping.
     */
    override fun map(input: ImageRemote) = Image(
        input.url,
        input.width?.toIntOrNull(),
        input.height?.toIntOrNull()
    )

    override fun mapReversed(input: Image): ImageRemote {
        throw UnsupportedOperationException()
    }
}
