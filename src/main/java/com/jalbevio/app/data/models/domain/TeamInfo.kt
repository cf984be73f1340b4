/*
 * Team, league and country details, with a language-based choice of name and lead coach.
 */
package com.jalbevio.app.data.models.domain

data class TeamInfo(
    val followers: Int,
    val id: String,
    val leagueId: String?,
    val teamBadge: String?,
    val teamKey: String,
    val teamName: String,
    val arName: String?,
    val coaches: List<Coach>,
    val coachesAr: List<Coach>,
    val countryId: String,
    val countryLogo: String,
    val countryName: String,
    val countryArName: String,
    val leagueLogo: String,
    val leagueName: String,
    val leagueArName: String?,
    val leagueSeason: String
) {
    /**
     * Any language but AR, null included, yields teamName; AR may yield null.
     */
    fun localizedName(lang: Lang?): String? =
        if (lang == Lang.AR) arName else teamName

    fun localizedCoachName(lang: Lang?): String? {
        // Only the first coach of the chosen list is used; an empty list gives null.
        val coach = if (lang == Lang.AR) coachesAr.firstOrNull() else coaches.firstOrNull()
        return coach?.coachName
    }
}
