package com.jalbevio.app.data.sources.livescores.remote

import com.jalbevio.app.data.models.network.RemoteDate

class LiveScoresRemoteDataSourceImpl(
    private val liveScoresApi: LiveScoresApi
) : LiveScoresRemoteDataSource {


    /**
     * retry(3) resubscribes on any error, so there are up to four requests in total. Only the last
     * failure reaches the subscriber. A single date serves as both range bounds.
     */
    override fun loadLiveScoresEvents(date: RemoteDate) = liveScoresApi
        .loadLiveScoresEvents(from = date, to = date)
        .retry(3)

    override fun loadLiveScoresEventsFilteredByLeague(
        from: RemoteDate,
        to: RemoteDate,
        leagueId: String
    ) = liveScoresApi
        .loadLiveScoresEvents(from = from, to = to, leagueId = leagueId)
        .retry(3)

    override fun loadLiveScoresEventsFilteredByMatch(date: RemoteDate, matchId: String) =
        liveScoresApi.loadLiveScoresEvents(from = date, to = date, matchId = matchId)
            .retry(3)


    /**
     * Uses the same events endpoint as the other loaders and passes teamKey as team_id. Retries
     * follow the same rule.
     */
    override fun loadLiveScoresEventsFilteredByTeam(
        from: RemoteDate,
        to: RemoteDate,
        teamKey: String
    ) = liveScoresApi
        .loadLiveScoresEvents(from = from, to = to, teamId = teamKey)
        .retry(3)

    override fun loadStandings(leagueId: String) = liveScoresApi
        .loadStandings(leagueId)
        .retry(3)

    override fun loadHeadToHead(firstTeamName: String, secondTeamName: String) = liveScoresApi
        .loadHeadToHead(firstTeamName = firstTeamName, secondTeamName = secondTeamName)
        .retry(3)

}
