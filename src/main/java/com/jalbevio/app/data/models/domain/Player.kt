/*
 * Holds a player's profile and stats. Both name fields are private, so callers can read a name
 * only through localizedName.
 */
package com.jalbevio.app.data.models.domain

data class Player(
    val id: String,
    val playerKey: String,
    val followers: Int,
    val playerAge: String,
    val playerCountry: String,
    val playerGoals: String,
    val playerMatchPlayed: String,
    private val playerName: String,
    val playerNumber: String,
    val playerRedCards: Int,
    val playerType: String,
    val playerYellowCards: Int,
    val teamKey: String,
    val teamName: String,
    private val arName: String
){
    /**
     * Lang.AR picks arName; any other value, null included, gives playerName.
     */
    fun localizedName(lang: Lang?): String =  when(lang){
        Lang.AR -> arName
        else -> playerName
    }

}
