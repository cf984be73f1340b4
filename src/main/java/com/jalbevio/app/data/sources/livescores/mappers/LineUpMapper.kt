/*
 * Turns a network line-up into the domain LineUp by mapping each group of players (coach, missing
 * players, starters, substitutes) through the injected player mapper; map always throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.LineUp
import com.jalbevio.app.data.models.domain.PlayerInfo
import com.jalbevio.app.data.models.network.RemoteLineUp
import com.jalbevio.app.data.models.network.RemotePlayerInfo
import com.jalbevio.app.utils.Mapper

class LineUpMapper(private val playerInfoMapper: Mapper<PlayerInfo, RemotePlayerInfo>) :
    Mapper<LineUp, RemoteLineUp> {

    override fun map(input: LineUp): RemoteLineUp {
        throw IllegalStateException("Not Applicable")
    }

    override fun mapReversed(input: RemoteLineUp): LineUp {
        val coach = input.coach.map { playerInfoMapper.mapReversed(it) }
        val missingPlayers = input.missingPlayers.map { playerInfoMapper.mapReversed(it) }
        val startingLineups = input.startingLineups.map {
            playerInfoMapper.mapReversed(it)
        }.sortedBy { it.lineupPosition }
        val substitutes = input.substitutes.map {
            playerInfoMapper.mapReversed(it)
        }

        return LineUp(
            coach = coach,
            missingPlayers = missingPlayers,
            startingLineups = startingLineups,
            substitutes = substitutes
        )
    }
}
