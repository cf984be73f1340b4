/*
 * Body pairing a user with its refresh token, serialized under the JSON keys "user" and
 * "refreshToken".
 */
package com.jalbevio.app.data.models.network.requests

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteUser

data class RefreshTokenRequest(
    @SerializedName("user")
    val user: RemoteUser,

    @SerializedName("refreshToken")
    val refreshToken: String,
)
