/*
 * Builds domain team standings from network standings. The home, away and overall league figures
 * are copied field by field, and the nested team is handed to an injected team mapper. Only the
 * network-to-domain direction produces a value; the other direction throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.models.network.RemoteTeamStanding
import com.jalbevio.app.data.models.network.RemoteTeamV2
import com.jalbevio.app.utils.Mapper

class TeamStandingMapper(
    private val teamMapper : Mapper<TeamV2, RemoteTeamV2>
) : Mapper<TeamStanding, RemoteTeamStanding> {

    override fun map(input: TeamStanding): RemoteTeamStanding {
        // Turning a domain standing back into its network form throws
        // UnsupportedOperationException for every input.
        throw UnsupportedOperationException()
    }

    override fun mapReversed(input: RemoteTeamStanding): TeamStanding {
        // Every field is copied unchanged except two: team, which goes through
        // teamMapper.mapReversed, and arname, which is derived. arname takes the nested network
        // team's arName and falls back to the standing's own teamName when that is null. For
        // example, if arName is null and teamName is "Alpha", arname becomes "Alpha". input.team
        // is read twice, once for the mapped team and once for this name, so it must not be null.
        return TeamStanding(
            awayLeagueD = input.awayLeagueD,
            awayLeagueGA = input.awayLeagueGA,
            awayLeagueGF = input.awayLeagueGF,
            awayLeagueL = input.awayLeagueL,
            awayLeaguePTS = input.awayLeaguePTS,
            awayLeaguePlayed = input.awayLeaguePlayed,
            awayLeaguePosition = input.awayLeaguePosition,
            awayLeagueW = input.awayLeagueW,
            awayPromotion = input.awayPromotion,
            countryName = input.countryName,
            homeLeagueD = input.homeLeagueD,
            homeLeagueGA = input.homeLeagueGA,
            homeLeagueGF = input.homeLeagueGF,
            homeLeagueL = input.homeLeagueL,
            homeLeaguePTS = input.homeLeaguePTS,
            homeLeaguePlayed = input.homeLeaguePlayed,
            homeLeaguePosition = input.homeLeaguePosition,
            homeLeagueW = input.homeLeagueW,
            homePromotion = input.homePromotion,
            leagueId = input.leagueId,
            leagueName = input.leagueName,
            leagueRound = input.leagueRound,
            overallLeagueD = input.overallLeagueD,
            overallLeagueGA = input.overallLeagueGA,
            overallLeagueGF = input.overallLeagueGF,
            overallLeagueL = input.overallLeagueL,
            overallLeaguePTS = input.overallLeaguePTS,
            overallLeaguePlayed = input.overallLeaguePlayed,
            overallLeaguePosition = input.overallLeaguePosition,
            overallLeagueW = input.overallLeagueW,
            overallPromotion = input.overallPromotion,
            team = teamMapper.mapReversed(input.team),
            teamBadge = input.teamBadge,
            teamId = input.teamId,
            teamName = input.teamName,
            arname = input.team.arName ?: input.teamName
        )
    }

}
