/*
 * Serializes a team follow as itemId plus type, where type defaults to "teams".
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteFollowTeam(
    @SerializedName("itemId") val teamKey: String,
    @SerializedName("type") val followType: String = "teams"
)
