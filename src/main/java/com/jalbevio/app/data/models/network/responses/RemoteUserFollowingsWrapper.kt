/*
 * Gson model for what a user follows, split into league and team lists; neither has a default, so
 * both must be passed to the constructor.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteLeagueV2
import com.jalbevio.app.data.models.network.RemoteTeamV2

data class RemoteUserFollowingsWrapper(
    @SerializedName("leagues")
    val leagues: List<RemoteLeagueV2>,
    @SerializedName("teams")
    val teams: List<RemoteTeamV2>
)
