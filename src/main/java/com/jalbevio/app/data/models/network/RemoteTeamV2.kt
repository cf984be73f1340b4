/*
 * Maps a team's JSON object by the same keys as RemoteTeamInfo's team fields, without its country,
 * league and season details.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * leagueId and teamBadge are typed as nullable, and coachesAr may be absent altogether.
 */
data class RemoteTeamV2(
    @SerializedName("followers")
    val followers: Int,
    @SerializedName("_id")
    val id: String,
    @SerializedName("league_id")
    val leagueId: String?,

    @SerializedName("team_badge")
    val teamBadge: String?,
    @SerializedName("team_key")
    val teamKey: String,
    @SerializedName("team_name")
    val teamName: String,
    @SerializedName("ar_name")
    val arName: String?,
    @SerializedName("coaches")
    val coaches: List<RemoteCoach>,
    @SerializedName("coaches_ar")
    val coachesAr: List<RemoteCoach>?
)
