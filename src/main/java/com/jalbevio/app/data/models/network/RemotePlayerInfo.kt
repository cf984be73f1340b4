/*
 * Gson maps one lineup JSON entry onto RemotePlayerInfo; number and position stay strings as sent,
 * and only the _ar name is nullable.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemotePlayerInfo(
    @SerializedName("lineup_number")
    val lineupNumber: String,
    @SerializedName("lineup_player")
    val lineupPlayerName: String,
    @SerializedName("lineup_player_ar")
    val lineupPlayerArName: String?,
    @SerializedName("lineup_position")
    val lineupPosition: String
)
