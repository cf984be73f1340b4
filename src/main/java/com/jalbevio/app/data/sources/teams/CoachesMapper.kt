/*
 * Turns a network RemoteCoach into a domain Coach by copying age, country and name; the domain
 * type is the first type parameter, so mapReversed converts and map throws.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.Coach
import com.jalbevio.app.data.models.network.RemoteCoach
import com.jalbevio.app.utils.Mapper

class CoachesMapper : Mapper<Coach, RemoteCoach> {
    override fun map(input: Coach): RemoteCoach {
        throw UnsupportedOperationException()
    }

    override fun mapReversed(input: RemoteCoach): Coach = Coach(
        coachAge = input.coachAge,
        coachCountry = input.coachCountry,
        coachName = input.coachName
    )
}
