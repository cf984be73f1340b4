/*
 * Wraps the leagues list read from JSON key "leagues"; it may be null.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteLeagueV2

data class AllLeaguesResponse(
    @SerializedName("leagues")
    val leagues: List<RemoteLeagueV2>?
)
