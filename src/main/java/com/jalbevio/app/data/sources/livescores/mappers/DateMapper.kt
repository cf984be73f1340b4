/*
 * Converts between the domain Date and the network RemoteDate by copying year, month and day field
 * for field, so both directions round-trip.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.network.RemoteDate
import com.jalbevio.app.utils.Mapper

class DateMapper : Mapper<Date, RemoteDate> {
    override fun map(input: Date): RemoteDate = RemoteDate(year = input.year, month = input.month, day = input.day)

    override fun mapReversed(input: RemoteDate): Date = Date(year = input.year, month = input.month, day = input.day)
}
