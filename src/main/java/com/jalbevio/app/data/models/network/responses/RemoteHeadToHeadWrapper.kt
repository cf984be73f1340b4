/*
 * Gson model for two teams' past meetings and each side's recent results; the JSON
 * first/second-team keys map to home/away properties, and absent keys default to empty lists.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteMatchV2

data class RemoteHeadToHeadWrapper(
    @SerializedName("firstTeam_VS_secondTeam")
    val teamsHeadToHeadMatches: List<RemoteMatchV2> = listOf(),

    @SerializedName("firstTeam_lastResults")
    val homeTeamLastMatches: List<RemoteMatchV2> = listOf(),

    @SerializedName("secondTeam_lastResults")
    val awayTeamLastMatches: List<RemoteMatchV2> = listOf(),
)
