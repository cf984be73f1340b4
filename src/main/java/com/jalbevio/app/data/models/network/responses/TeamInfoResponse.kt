/*
 * Gson model that wraps the "teams" array of team-info records as a list.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteTeamInfo

data class TeamInfoResponse(
    @SerializedName("teams")
    val teams: List<RemoteTeamInfo>
)
