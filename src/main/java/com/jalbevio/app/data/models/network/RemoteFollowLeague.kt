/*
 * Serializes a league follow as itemId plus type, where type defaults to "leagues".
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteFollowLeague(
    @SerializedName("itemId") val leagueId: String,
    @SerializedName("type") val followType: String = "leagues"
)
