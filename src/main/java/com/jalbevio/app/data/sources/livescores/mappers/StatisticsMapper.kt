/*
 * Turns network statistic records into domain statistics by copying the away, home and type
 * values, and supports that direction only.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.Statistic
import com.jalbevio.app.data.models.network.RemoteStatistic
import com.jalbevio.app.utils.Mapper

class StatisticsMapper : Mapper<Statistic, RemoteStatistic> {

    override fun map(input: Statistic): RemoteStatistic {
        // Calling map always fails with IllegalStateException, so callers can only use
        // mapReversed.
        error("Not Applicable")
    }

    override fun mapReversed(input: RemoteStatistic): Statistic {
        return Statistic(
            away = input.away,
            home = input.home,
            type = input.type
        )
    }
}
