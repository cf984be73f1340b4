/*
 * Converts a network player entry into the domain PlayerInfo, parsing its numeric fields and
 * filling a missing Ar name from the plain name; map always throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.PlayerInfo
import com.jalbevio.app.data.models.network.RemotePlayerInfo
import com.jalbevio.app.utils.Mapper

class PlayerInfoMapper : Mapper<PlayerInfo, RemotePlayerInfo> {
    override fun map(input: PlayerInfo): RemotePlayerInfo = throw IllegalStateException("Not Applicable")

    override fun mapReversed(input: RemotePlayerInfo): PlayerInfo {
        // Number and position become null when they are not numeric; a null position sorts first
        // among the starters in LineUpMapper.
        val lineupNumber = input.lineupNumber.toIntOrNull()
        val lineupPlayerName = input.lineupPlayerName
        val lineupPlayerArName = input.lineupPlayerArName ?: input.lineupPlayerName
        val lineupPosition = input.lineupPosition.toIntOrNull()

        return PlayerInfo(
            lineupNumber = lineupNumber,
            lineupPlayerName = lineupPlayerName,
            lineupPlayerArName = lineupPlayerArName,
            lineupPosition = lineupPosition
        )
    }
}
