/*
 * Converts a network RemoteTeamV2 into the domain TeamV2, renaming teamBadge to logoUrl, teamKey
 * to key and teamName to name; map throws IllegalStateException through error.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.models.network.RemoteTeamV2
import com.jalbevio.app.utils.Mapper

class TeamMapper : Mapper<TeamV2, RemoteTeamV2> {
    override fun map(input: TeamV2) = error("Not Applicable")

    /**
     * A null arName falls back to teamName, so the domain arName is always set.
     */
    override fun mapReversed(input: RemoteTeamV2): TeamV2 = TeamV2(
        followers = input.followers,
        leagueId = input.leagueId,
        logoUrl = input.teamBadge,
        key = input.teamKey,
        id = input.id,
        name = input.teamName,
        arName = input.arName ?: input.teamName
    )
}
