/*
 * Pairs the home and away line-ups read from the "home" and "away" keys.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteLineupWrapper(
    @SerializedName("home")
    val homeLineUp: RemoteLineUp,
    @SerializedName("away")
    val awayLineUp: RemoteLineUp
)
