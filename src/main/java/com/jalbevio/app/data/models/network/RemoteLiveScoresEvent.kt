package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * One league and its matches, as the events endpoint groups them.
 */
data class RemoteLiveScoresEvent(
    @SerializedName("league")
    val league: RemoteLeagueV2,
    @SerializedName("matches")
    val matches: List<RemoteMatchV2>
)
