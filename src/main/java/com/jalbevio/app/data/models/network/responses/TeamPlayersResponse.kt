/*
 * Gson model whose "players" key holds one grouped-players object, not a list.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.GroupedPlayersRemote

data class TeamPlayersResponse(
    @SerializedName("players")
    val groupedPlayers: GroupedPlayersRemote
)
