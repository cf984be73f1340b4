package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Counts come as strings, as sent. Only the Arabic name may be absent.
 */
data class PlayerRemote(
    @SerializedName("_id")
    val id: String,
    @SerializedName("player_key")
    val playerKey: String,
    @SerializedName("followers")
    val followers: Int,
    @SerializedName("player_age")
    val playerAge: String,
    @SerializedName("player_country")
    val playerCountry: String,
    @SerializedName("player_goals")
    val playerGoals: String,
    @SerializedName("player_match_played")
    val playerMatchPlayed: String,
    @SerializedName("player_name")
    val playerName: String,
    @SerializedName("player_number")
    val playerNumber: String,
    @SerializedName("player_red_cards")
    val playerRedCards: String,
    @SerializedName("player_type")
    val playerType: String,
    @SerializedName("player_yellow_cards")
    val playerYellowCards: String,
    @SerializedName("team_key")
    val teamKey: String,
    @SerializedName("team_name")
    val teamName: String,
    @SerializedName("ar_name")
    val arName: String?
)
