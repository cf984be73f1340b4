/*
 * Builds a domain TeamInfo from a network RemoteTeamInfo, converting each coach with the injected
 * coach mapper and copying the team, country and league fields. The domain type is the first type
 * parameter, so mapReversed performs the conversion and map throws.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.Coach
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.data.models.network.RemoteCoach
import com.jalbevio.app.data.models.network.RemoteTeamInfo
import com.jalbevio.app.utils.Mapper

class TeamInfoMapper(
    private val coachesMapper: Mapper<Coach, RemoteCoach>
) : Mapper<TeamInfo, RemoteTeamInfo> {
    override fun map(input: TeamInfo): RemoteTeamInfo {
        throw UnsupportedOperationException()
    }

    /**
     * When coachesAr is null, the domain coachesAr is built from coaches instead, so neither list
     * is null; countryArName falls back to countryName the same way, while arName and leagueArName
     * are copied with no fallback.
     */
    override fun mapReversed(input: RemoteTeamInfo): TeamInfo = TeamInfo(
        followers = input.followers,
        id = input.id,
        leagueId = input.leagueId,
        teamKey = input.teamKey,
        teamName = input.teamName,
        teamBadge = input.teamBadge,
        arName = input.arName,
        coaches = input.coaches.map(coachesMapper::mapReversed),
        coachesAr = input.coachesAr?.map(coachesMapper::mapReversed)
            ?: input.coaches.map(coachesMapper::mapReversed),
        countryId = input.countryId,
        countryLogo = input.countryLogo,
        countryName = input.countryName,
        countryArName = input.countryArName ?: input.countryName,
        leagueLogo = input.leagueLogo,
        leagueName = input.leagueName,
        leagueArName = input.leagueArName,
        leagueSeason = input.leagueSeason
    )
}
