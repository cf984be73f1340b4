package com.jalbevio.app.data.models.domain

import com.google.gson.annotations.SerializedName

data class GroupedPlayers(
    @SerializedName("Goalkeepers") val goalkeepers: List<Player> = listOf(),
    @SerializedName("Defenders") val defenders: List<Player> = listOf(),
    @SerializedName("Midfielders") val midfielders: List<Player> = listOf(),
    @SerializedName("Forwards") val forwards: List<Player> = listOf(),
) {
    /**
     * Computed once at construction, this is true only when all four position groups are empty.
     */
    val allEmpty: Boolean = goalkeepers.isEmpty() && defenders.isEmpty() && midfielders.isEmpty() && forwards.isEmpty()
}
