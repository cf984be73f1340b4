/*
 * Builds the domain MatchV2 from a network match, delegating line-ups, events and statistics to
 * injected mappers and normalizing the other fields inline. Events also get time separation
 * markers: a start marker, a half-time marker before the first event after minute 45, and a
 * full-time marker when the match is finished. Only mapReversed works; map always throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.LineUp
import com.jalbevio.app.data.models.domain.LineupWrapper
import com.jalbevio.app.data.models.domain.MatchEvent
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.domain.Statistic
import com.jalbevio.app.data.models.network.RemoteLineUp
import com.jalbevio.app.data.models.network.RemoteMatchEvent
import com.jalbevio.app.data.models.network.RemoteMatchV2
import com.jalbevio.app.data.models.network.RemoteStatistic
import com.jalbevio.app.utils.Mapper

class MatchesMapper(
    private val lineUpMapper: Mapper<LineUp, RemoteLineUp>,
    private val matchEventsMapper: Mapper<MatchEvent, RemoteMatchEvent>,
    private val statisticsMapper: Mapper<Statistic, RemoteStatistic>
) : Mapper<MatchV2, RemoteMatchV2> {
    override fun map(input: MatchV2): RemoteMatchV2 = throw IllegalStateException("Not Applicable")

    override fun mapReversed(input: RemoteMatchV2): MatchV2 {
        val matchId = input.matchId
        val countryId = input.countryId
        val countryLogo = input.countryLogo
        val countryName = input.countryName
        val leagueId = input.leagueId
        val leagueLogo = input.leagueLogo
        val leagueName = input.leagueName
        // A null lineupWrapper gives a null LineupWrapper; otherwise both sides go through the
        // same line-up mapper.
        val lineUpWrapper = input.lineupWrapper?.run {
            val awayLineUp = lineUpMapper.mapReversed(this.awayLineUp)
            val homeLineUp = lineUpMapper.mapReversed(this.homeLineUp)
            LineupWrapper(awayLineUp = awayLineUp, homeLineUp = homeLineUp)
        }
        val awayTeamId = input.awayTeamId
        val awayTeamName = input.awayTeamName
        // Non-numeric or empty scores become 0: "" or "?" give 0, while "3" gives 3.
        val awayTeamScore = input.awayTeamScore.toIntOrNull() ?: 0
        // Spaces are removed from formations, so "4 - 3 - 3" becomes "4-3-3"; a null formation
        // stays null.
        val awayTeamFormation = input.awayTeamFormation?.replace(" ", "")
        val matchDate = input.matchDate
        val homeTeamId = input.homeTeamId
        val homeTeamName = input.homeTeamName
        val homeTeamScore = input.homeTeamScore.toIntOrNull() ?: 0
        val homeTeamFormation = input.homeTeamFormation?.replace(" ", "")
        // Any value other than the string "0", including an empty one, marks the match as live.
        val isOnAir = input.matchLive != "0"
        // A null event list yields an empty list with no markers. A present but empty list still
        // gets MatchStarted and, for finished matches, SecondHalf.
        val matchEvents =
            input.matchEvents?.map { matchEventsMapper.mapReversed(it) }
                ?.let { addTimeSeparationEvents(it, input) } ?: listOf()
        val matchReferee = input.matchReferee
        val matchRound = input.matchRound
        val matchStadium = input.matchStadium
        val matchStatus = input.matchStatus
        val matchTime = input.matchTime
        val statistics = input.statistics?.map { statisticsMapper.mapReversed(it) } ?: listOf()
        val awayTeamLogo = input.teamAwayBadge
        val homeTeamLogo = input.teamHomeBadge
        // The Ar names fall back only when they are null; an empty Ar name is kept.
        val awayTeamArName = input.awayTeamArName ?: input.awayTeamName
        val homeTeamArName = input.homeTeamArName ?: input.homeTeamName
        val leagueArName = input.leagueArName ?: input.leagueName

        // Arguments are positional, so their order must match the MatchV2 constructor exactly.
        // Many of them are Strings, so a swap would still compile and silently put data in the
        // wrong fields.
        return MatchV2(
            awayTeamName,
            awayTeamArName,
            homeTeamName,
            homeTeamArName,
            awayTeamScore,
            homeTeamScore,
            leagueName,
            leagueArName,
            matchId,
            countryId,
            countryLogo,
            countryName,
            leagueId,
            leagueLogo,
            lineUpWrapper,
            awayTeamId,
            awayTeamFormation,
            matchDate,
            homeTeamId,
            homeTeamFormation,
            isOnAir,
            matchEvents,
            matchReferee,
            matchRound,
            matchStadium,
            matchStatus,
            matchTime,
            statistics,
            awayTeamLogo,
            homeTeamLogo
        )
    }

    private fun addTimeSeparationEvents(
        matchEvents: List<MatchEvent>,
        match: RemoteMatchV2
    ): List<MatchEvent> {
        val modifiedMatchEvents = mutableListOf<MatchEvent>()
        var firstHalfAdded = false

        modifiedMatchEvents.add(MatchEvent.TimeSeparationMatchEvent.MatchStarted)

        matchEvents.forEach { matchEvent ->
            // "45+2" counts as minute 45; a time without leading digits counts as 0.
            val normalizedEventTime = matchEvent.eventTime.toIntOrNull()
                ?: matchEvent.eventTime.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            // The half-time marker goes in before the first event past minute 45, and at most
            // once. Times "12", "45+2" and "67" yield MatchStarted, 12, 45+2, FirstHalf, 67. If no
            // event passes 45, FirstHalf is never added, even for finished matches.
            if (normalizedEventTime > 45 && !firstHalfAdded) {
                firstHalfAdded = true
                modifiedMatchEvents.add(
                    MatchEvent.TimeSeparationMatchEvent.FirstHalf(
                        matchScore = match.getHalfTimeMatchScore()
                    )
                )
            }
            modifiedMatchEvents.add(matchEvent)
        }

        // The full-time marker carries the final score and is appended after all events, only when
        // the match reports that it is finished.
        if (match.isFinished()) {
            modifiedMatchEvents.add(
                MatchEvent.TimeSeparationMatchEvent.SecondHalf(
                    matchScore = match.getMatchScore()
                )
            )
        }

        return modifiedMatchEvents
    }
}
