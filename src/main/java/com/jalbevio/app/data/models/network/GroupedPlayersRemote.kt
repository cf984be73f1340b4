/*
 * Gson model splitting players into four position lists, each read from a capitalized JSON key; a
 * missing key leaves that list null despite the non-null type.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.responses.PlayerRemote

data class GroupedPlayersRemote(
    @SerializedName("Defenders")
    val defenders: List<PlayerRemote>,
    @SerializedName("Midfielders")
    val midfielders: List<PlayerRemote>,
    @SerializedName("Forwards")
    val forwards: List<PlayerRemote>,
    @SerializedName("Goalkeepers")
    val goalkeepers: List<PlayerRemote>,
)
