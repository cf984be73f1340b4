/*
 * Converts a network PlayerRemote into a domain Player, copying most fields by name; the domain
 * type is the first type parameter, so mapReversed does the work and map throws.
 */
package com.jalbevio.app.data.sources.teams

import com.jalbevio.app.data.models.domain.Player
import com.jalbevio.app.data.models.network.responses.PlayerRemote
import com.jalbevio.app.utils.Mapper

class PlayersMapper : Mapper<Player, PlayerRemote> {
    override fun map(input: Player): PlayerRemote {
        throw UnsupportedOperationException()
    }

    /**
     * Card counts arrive as text and fall back to 0 when not an integer: "3" gives 3, while "" or
     * "N/A" give 0. A null arName falls back to playerName.
     */
    override fun mapReversed(input: PlayerRemote): Player = Player(
        id = input.id,
        playerKey = input.playerKey,
        followers = input.followers,
        playerAge = input.playerAge,
        playerCountry = input.playerCountry,
        playerGoals = input.playerGoals,
        playerMatchPlayed = input.playerMatchPlayed,
        playerName = input.playerName,
        playerNumber = input.playerNumber,
        playerRedCards = input.playerRedCards.toIntOrNull() ?: 0,
        playerType = input.playerType,
        playerYellowCards = input.playerYellowCards.toIntOrNull() ?: 0,
        teamKey = input.teamKey,
        teamName = input.teamName,
        arName = input.arName ?: input.playerName
    )
}
