package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * One team's line-up; the coach comes as a one-entry player list.
 */
data class RemoteLineUp(
    @SerializedName("coach")
    val coach: List<RemotePlayerInfo>,
    @SerializedName("missing_players")
    val missingPlayers: List<RemotePlayerInfo>,
    @SerializedName("starting_lineups")
    val startingLineups: List<RemotePlayerInfo>,
    @SerializedName("substitutes")
    val substitutes: List<RemotePlayerInfo>
)
