/*
 * Builds the head-to-head domain model from the network response by running every kept match
 * through the injected match mapper; only the network-to-domain direction works.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.HeadToHeadWrapper
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.data.models.network.RemoteMatchV2
import com.jalbevio.app.data.models.network.responses.RemoteHeadToHeadWrapper
import com.jalbevio.app.utils.Mapper

class HeadToHeadWrapperMapper(private val matchesMapper: Mapper<MatchV2, RemoteMatchV2>) :
    Mapper<HeadToHeadWrapper, RemoteHeadToHeadWrapper> {
    override fun map(input: HeadToHeadWrapper): RemoteHeadToHeadWrapper {
        // Always throws, so callers can only use mapReversed.
        throw UnsupportedOperationException()
    }

    override fun mapReversed(input: RemoteHeadToHeadWrapper): HeadToHeadWrapper {
        // take keeps the first entries in response order and does not fail on short lists: 7
        // meetings give 5 and 2 give 2. The two team form lists are capped at 4 the same way.
        val headToHeadMatches: List<MatchV2> = input.teamsHeadToHeadMatches.take(5).map {
            matchesMapper.mapReversed(it)
        }
        val homeTeamLastMatches: List<MatchV2> = input.homeTeamLastMatches.take(4).map {
            matchesMapper.mapReversed(it)
        }
        val awayTeamLastMatches: List<MatchV2> = input.awayTeamLastMatches.take(4).map {
            matchesMapper.mapReversed(it)
        }
        return HeadToHeadWrapper(headToHeadMatches, homeTeamLastMatches, awayTeamLastMatches)
    }

}
