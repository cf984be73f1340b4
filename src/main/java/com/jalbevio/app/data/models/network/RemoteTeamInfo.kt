/*
 * Gson maps one team's JSON object onto these properties by the key in each @SerializedName, so a
 * renamed server key only needs its annotation changed. Country, league and season details sit
 * beside the team fields, and Arabic-language variants are kept in separate nullable fields.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a missing key can still leave a non-null property such as
 * teamName null at runtime.
 */
data class RemoteTeamInfo(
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
    val coachesAr: List<RemoteCoach>?,
    @SerializedName("country_id")
    val countryId: String,
    @SerializedName("country_logo")
    val countryLogo: String,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("country_name_ar")
    val countryArName: String?,
    @SerializedName("league_logo")
    val leagueLogo: String,
    @SerializedName("league_name")
    val leagueName: String,
    @SerializedName("league_name_ar")
    val leagueArName: String?,
    @SerializedName("league_season")
    val leagueSeason: String
)
