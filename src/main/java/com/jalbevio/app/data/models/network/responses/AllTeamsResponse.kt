/*
 * Wraps the teams list from JSON key "teams"; unlike leagues, declared non-null.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteTeamV2

data class AllTeamsResponse(
    @SerializedName("teams")
    val teams: List<RemoteTeamV2>
)
