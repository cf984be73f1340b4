/*
 * Gson fills this response from the JSON field named "following".
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName

data class UserFollowingsResponse(
    @SerializedName("following")
    val followings: RemoteUserFollowingsWrapper
)
