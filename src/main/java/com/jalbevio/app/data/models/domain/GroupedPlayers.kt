package com.jalbevio.app.data.models.domain

import com.google.gson.annotations.SerializedName

data class GroupedPlayers(
    @SerializedName("Goalkeepers") val goalkeepers: List<Player> = listOf(),
    @SerializedName("Defenders") val defenders: List<Player> = listOf(),
    @SerializedName("Midfielders") val midfielders: List<Player> = listOf(),
    @SerializedName("Forwards") val forwards: List<Player> = listOf(),
) {
    /**
     * Read from the groups on each call, so it also holds when Gson fills them after construction.
     * True only when all four position groups are empty.
     */
    val allEmpty: Boolean get() = goalkeepers.isEmpty() && defenders.isEmpty() && midfielders.isEmpty() && forwards.isEmpty()
}
