/*
 * Converts one league's block of a live-scores payload into GroupedByLeagueMatches, mapping the
 * league through one injected mapper and its matches through another; map always throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.network.RemoteLeagueV2
import com.jalbevio.app.data.models.network.RemoteLiveScoresEvent
import com.jalbevio.app.data.models.network.RemoteMatchV2
import com.jalbevio.app.utils.Mapper

class LivescoresEventMapper(
    private val leaguesMapper: Mapper<LeagueV2, RemoteLeagueV2>,
    private val matchesMapper: Mapper<MatchV2, RemoteMatchV2>
) :
    Mapper<GroupedByLeagueMatches, RemoteLiveScoresEvent> {

    override fun map(input: GroupedByLeagueMatches): RemoteLiveScoresEvent =
        throw IllegalStateException("Not Applicable")

    override fun mapReversed(input: RemoteLiveScoresEvent): GroupedByLeagueMatches {
        val remoteLeague = input.league
        val league = leaguesMapper.mapReversed(remoteLeague)
        // Canceled and postponed matches are dropped before mapping. If every match is dropped,
        // the league is still returned with an empty match list.
        val matches = input.matches.filterNot { it.isCanceled() || it.isPostponed() }.map {
            matchesMapper.mapReversed(it)
        }
        return GroupedByLeagueMatches(
            league = league,
            matches = matches
        )
    }
}
