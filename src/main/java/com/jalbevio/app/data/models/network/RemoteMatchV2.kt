/*
 * Holds one match record as Gson fills it from JSON keys, and turns its raw string fields into
 * display values. Both score methods pass each score string through one private helper, which
 * parses it to an integer and formats it with the default locale. The status checks compare
 * matchStatus, ignoring case, against fixed words. The badge fields accept either of two JSON key
 * names.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class RemoteMatchV2(
    @SerializedName("match_id") val matchId: String,
    @SerializedName("country_id") val countryId: String,
    @SerializedName("country_logo") val countryLogo: String?,
    @SerializedName("country_name") val countryName: String,
    @SerializedName("league_id") val leagueId: String,
    @SerializedName("league_logo") val leagueLogo: String?,
    @SerializedName("league_name") val leagueName: String,
    @SerializedName("league_name_ar") val leagueArName: String?,

    @SerializedName("lineup") val lineupWrapper: RemoteLineupWrapper?,

    @SerializedName("match_awayteam_id") val awayTeamId: String,
    @SerializedName("match_awayteam_name") val awayTeamName: String,
    @SerializedName("match_awayteam_name_ar") val awayTeamArName: String?,
    @SerializedName("match_awayteam_score") val awayTeamScore: String,
    @SerializedName("match_awayteam_system") val awayTeamFormation: String?,

    @SerializedName("match_date") val matchDate: String,
    @SerializedName("match_hometeam_id") val homeTeamId: String,
    @SerializedName("match_hometeam_name") val homeTeamName: String,
    @SerializedName("match_hometeam_name_ar") val homeTeamArName: String?,
    @SerializedName("match_hometeam_score") val homeTeamScore: String,
    @SerializedName("match_hometeam_halftime_score") val homeTeamHalfTimeScore: String,
    @SerializedName("match_awayteam_halftime_score") val awayTeamHalfTimeScore: String,
    @SerializedName("match_hometeam_system") val homeTeamFormation: String?,

    @SerializedName("match_live") val matchLive: String,
    @SerializedName("match_progress") val matchEvents: List<RemoteMatchEvent>?,
    @SerializedName("match_referee") val matchReferee: String?,
    @SerializedName("match_round") val matchRound: String?,
    @SerializedName("match_stadium") val matchStadium: String?,
    @SerializedName("match_status") val matchStatus: String,
    @SerializedName("match_time") val matchTime: String,

    @SerializedName("statistics") val statistics: List<RemoteStatistic>?,
    @SerializedName(value = "team_away_badge", alternate = ["match_awayteam_logo"]) val teamAwayBadge: String?,
    @SerializedName(value = "team_home_badge", alternate = ["match_hometeam_logo"]) val teamHomeBadge: String?
) {
    /**
     * Formats a digit string into a localized numeric value; non-numeric input yields 0.
     */
    private fun toLocalizedString(numStr: String): String {
        // Formatting goes through the default locale, so %d can render locale-specific digits.
        // Null from toIntOrNull becomes 0, which covers text such as "" or "?" and numbers beyond
        // the Int range. For example, "3" gives "3" and "" gives "0".
        return String.format(Locale.getDefault(), "%d", numStr.toIntOrNull() ?: 0)
    }

    // The home score comes first. With homeTeamScore "2" and awayTeamScore "1" the result is "2 -
    // 1"; with two unparseable scores it is "0 - 0".
    fun getMatchScore(): String {
        return "${toLocalizedString(homeTeamScore)} - ${toLocalizedString(awayTeamScore)}"
    }

    // Uses the same "home - away" layout and parsing, built from the half-time fields.
    fun getHalfTimeMatchScore(): String {
        return "${toLocalizedString(homeTeamHalfTimeScore)} - ${toLocalizedString(awayTeamHalfTimeScore)}"
    }

    // Because the comparison ignores case, "Postponed" and "POSTPONED" both count. Any other
    // status returns false.
    fun isPostponed() = matchStatus.equals("postponed", true)
    fun isFinished() = matchStatus.equals("finished", true)
    // Matches only the exact word "canceled", ignoring case.
    fun isCanceled() = matchStatus.equals("canceled", true)
}
