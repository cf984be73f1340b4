/*
 * Lets callers ask for events by a single date, or by a date range narrowed to one match, league
 * or team. It also offers standings and head-to-head results, so callers never build API query
 * parameters themselves.
 */
package com.jalbevio.app.data.sources.livescores.remote

import com.jalbevio.app.data.models.network.RemoteDate
import com.jalbevio.app.data.models.network.RemoteLiveScoresEvent
import com.jalbevio.app.data.models.network.RemoteTeamStanding
import com.jalbevio.app.data.models.network.responses.RemoteHeadToHeadWrapper

import io.reactivex.Single

interface LiveScoresRemoteDataSource {

    fun loadLiveScoresEvents(date: RemoteDate): Single<List<RemoteLiveScoresEvent>>

    /**
     * The match filter takes one date, while the league and team filters take a from/to range.
     */
    fun loadLiveScoresEventsFilteredByMatch(
        date: RemoteDate,
        matchId: String
    ): Single<List<RemoteLiveScoresEvent>>

    fun loadLiveScoresEventsFilteredByLeague(
        from: RemoteDate,
        to: RemoteDate,
        leagueId: String
    ): Single<List<RemoteLiveScoresEvent>>

    fun loadLiveScoresEventsFilteredByTeam(
        from: RemoteDate,
        to: RemoteDate,
        teamKey: String
    ): Single<List<RemoteLiveScoresEvent>>

    fun loadStandings(leagueId: String): Single<List<RemoteTeamStanding>>

    fun loadHeadToHead(firstTeamName: String, secondTeamName: String): Single<RemoteHeadToHeadWrapper>

}
