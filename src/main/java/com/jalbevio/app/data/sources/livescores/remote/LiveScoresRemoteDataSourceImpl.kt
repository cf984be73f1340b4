/*
 * Forwards each call to LiveScoresApi and wraps the returned Single in
 * retry(RETRY_POLICY_X_TIMES). Single-date methods pass the same date as both bounds. Each
 * filtered method fills exactly one optional query parameter and leaves the others null, so they
 * are not sent.
 */
package com.jalbevio.app.data.sources.livescores.remote

import com.jalbevio.app.data.models.network.RemoteDate
import com.jalbevio.app.utils.Constants.RETRY_POLICY_X_TIMES

class LiveScoresRemoteDataSourceImpl(
    private val liveScoresApi: LiveScoresApi
) : LiveScoresRemoteDataSource {


    /**
     * retry(RETRY_POLICY_X_TIMES) resubscribes on any error, so there are up to four requests in
     * total. Only the last failure reaches the subscriber. A single date serves as both range
     * bounds.
     */
    override fun loadLiveScoresEvents(date: RemoteDate) = liveScoresApi
        .loadLiveScoresEvents(from = date, to = date)
        .retry(RETRY_POLICY_X_TIMES)

    /**
     * Only league_id is set here; match_id and team_id stay null and are left out of the request.
     */
    override fun loadLiveScoresEventsFilteredByLeague(
        from: RemoteDate,
        to: RemoteDate,
        leagueId: String
    ) = liveScoresApi
        .loadLiveScoresEvents(from = from, to = to, leagueId = leagueId)
        .retry(RETRY_POLICY_X_TIMES)

    /**
     * The same date bounds the range on both sides, narrowed by match_id.
     */
    override fun loadLiveScoresEventsFilteredByMatch(date: RemoteDate, matchId: String) =
        liveScoresApi.loadLiveScoresEvents(from = date, to = date, matchId = matchId)
            .retry(RETRY_POLICY_X_TIMES)


    /**
     * teamKey is sent as the team_id query parameter.
     */
    override fun loadLiveScoresEventsFilteredByTeam(
        from: RemoteDate,
        to: RemoteDate,
        teamKey: String
    ) = liveScoresApi
        .loadLiveScoresEvents(from = from, to = to, teamId = teamKey)
        .retry(RETRY_POLICY_X_TIMES)

    /**
     * A retry subscribes to the whole Single again, so each attempt is a fresh HTTP call with the
     * same parameters.
     */
    override fun loadStandings(leagueId: String) = liveScoresApi
        .loadStandings(leagueId)
        .retry(RETRY_POLICY_X_TIMES)

    override fun loadHeadToHead(firstTeamName: String, secondTeamName: String) = liveScoresApi
        .loadHeadToHead(firstTeamName = firstTeamName, secondTeamName = secondTeamName)
        .retry(RETRY_POLICY_X_TIMES)

}
