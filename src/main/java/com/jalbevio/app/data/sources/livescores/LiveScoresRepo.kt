/*
 * Read-only contract for match, standings and head-to-head data. Every call returns a Single,
 * which emits one result or one error.
 */
package com.jalbevio.app.data.sources.livescores

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.HeadToHeadWrapper
import com.jalbevio.app.data.models.domain.TeamStanding

import io.reactivex.Single

interface LiveScoresRepo {

    fun loadLiveScoresEvents(
        date: Date,
    ): Single<List<GroupedByLeagueMatches>>

    /**
     * This filter takes a single day. The league and team filters take a from–to range.
     */
    fun loadLiveScoresEventsFilteredByMatch(
        date: Date,
        matchId: String,
    ): Single<List<GroupedByLeagueMatches>>

    fun loadLiveScoresEventsFilteredByLeague(
        from: Date,
        to: Date,
        leagueId: String,
    ): Single<List<GroupedByLeagueMatches>>

    fun loadLiveScoresEventsFilteredByTeam(
        from: Date,
        to: Date,
        teamKey: String,
    ): Single<List<GroupedByLeagueMatches>>

    /**
     * Standings are keyed by league id alone, with no date.
     */
    fun loadStandings(
        leagueId: String,
    ): Single<List<TeamStanding>>

    /**
     * Teams are identified here by name, not by the teamKey used elsewhere.
     */
    fun loadHeadToHead(
        firstTeamName: String,
        secondTeamName: String,
    ): Single<HeadToHeadWrapper>
}
