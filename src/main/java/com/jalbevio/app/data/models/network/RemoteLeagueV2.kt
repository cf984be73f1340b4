package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * Only the Arabic names and the logos may be absent.
 */
data class RemoteLeagueV2(
    @SerializedName("country_id")
    val countryId: String,
    @SerializedName("country_logo")
    val countryLogo: String?,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("country_name_ar")
    val countryArName: String,
    @SerializedName("followers")
    val followers: Int,
    @SerializedName("league_id")
    val leagueId: String,
    @SerializedName("league_logo")
    val leagueLogo: String?,
    @SerializedName("league_name")
    val leagueName: String,
    @SerializedName("league_name_ar")
    val leagueArName: String?,
    @SerializedName("league_season")
    val leagueSeason: String
)
