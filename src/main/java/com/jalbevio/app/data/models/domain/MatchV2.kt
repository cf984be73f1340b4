package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Locale

/**
 * [MatchV2] represents a fixture, or any item alike, of a certain league.
 *
 * @param awayTeamName The away team name.
 * @param awayTeamArName The Arabic away team name.
 * @param awayTeamScore The away team current score.
 * @param leagueArName the Arabic league name.
 * @param leagueLogo the league logo.
 * @param homeTeamName the Home team name
 * @param homeTeamArName the Arabic Home team name.
 * @param homeTeamScore The home team current score.
 * @param matchRound The fixture's round.
 * @param awayTeamId Away team unique API ID.
 * @param statistics The match statistics.
 * @param leagueId the league unique ID
 * @param leagueName the league name.
 * @param teamAwayBadge Away team logo
 * @param teamHomeBadge Home team logo
 * @param matchStadium The Fixture's stadium.
 * @param matchDate The fixture's date.
 * @param matchStatus the match status; "Finished" once the match is over, containing "half" at halftime.
 * @param matchTime the time the fixture starts.
 * @param matchId The Match unique API id.
 * @param isLive tells if the match is flagged as live.
 * @param awayTeamFormation the away team's formation.
 * @param matchEvents The match events.
 * @param matchReferee Referee's name.
 * @param homeTeamFormation the home team's formation.
 * @param homeTeamId The home team's unique API ID.
 * @param countryName The league's country name.
 * @param countryId The league's country ID.
 * @param countryLogo The league's country logo.
 * @param lineupWrapper The match lineup.
 */
data class MatchV2(
    private val awayTeamName: String,
    private val awayTeamArName: String,
    private val homeTeamName: String,
    private val homeTeamArName: String,
    val awayTeamScore: Int,
    val homeTeamScore: Int,
    val leagueName: String,
    val leagueArName: String,
    val matchId: String,
    val countryId: String,
    val countryLogo: String?,
    val countryName: String,
    val leagueId: String,
    val leagueLogo: String?,
    val lineupWrapper: LineupWrapper?,
    val awayTeamId: String,
    val awayTeamFormation: String?,
    val matchDate: String,
    val homeTeamId: String,
    val homeTeamFormation: String?,
    private val isLive: Boolean,
    val matchEvents: List<MatchEvent>,
    val matchReferee: String?,
    val matchRound: String?,
    val matchStadium: String?,
    val matchStatus: String,
    val matchTime: String,
    val statistics: List<Statistic>,
    val teamAwayBadge: String?,
    val teamHomeBadge: String?
) : Parcelable {

    /**
     * String.format uses the default locale, so the digits may come out in that locale's numerals.
     */
    fun localizedHomeScore() = String.format("%d", homeTeamScore)

    fun localizedAwayScore() = String.format("%d", awayTeamScore)


    /**
     * The live flag alone is not enough: a match whose status is "Finished" is never reported as
     * live, even if the flag is still set.
     */
    fun isMatchLive() = isLive && ! matchStatus.equals("Finished", ignoreCase = true)

    fun isHalfTime(): Boolean = matchStatus.contains("half", ignoreCase = true)

    fun isFinished(): Boolean = matchStatus.equals("finished", ignoreCase = true)

    /**
     * Halftime counts here even when the live flag is false.
     */
    fun isLiveOrFinished(): Boolean = isMatchLive() || isFinished() || isHalfTime()

    fun isUpComing(): Boolean = (!isMatchLive() || isFinished()) && !isFinished() && matchStatus.trim().isEmpty()


    /**
     * Combines the separated date and time strings into a Calendar object
     */
    fun matchTimeToCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        val hourMinute = matchTime.split(":")
        val datePieces = matchDate.split("-")
        // The current time is returned unchanged unless the time has exactly two pieces and the
        // date exactly three; non-numeric pieces throw NumberFormatException.
        if (hourMinute.size == 2 && datePieces.size == 3) {
            // Calendar months are zero-based, so a date month of "03" becomes 2, which is
            // Calendar.MARCH.
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, hourMinute[0].toInt())
                set(Calendar.MINUTE, hourMinute[1].toInt())
                set(Calendar.SECOND, 0)
                set(Calendar.YEAR, datePieces[0].toInt())
                set(Calendar.MONTH, (datePieces[1].toInt()) - 1)
                set(Calendar.DAY_OF_MONTH, datePieces[2].toInt())
            }
        }
        return calendar
    }

    /**
     * Formats the matchTime string as a 12-hour time with the given am/pm suffix
     */
    fun getFormattedMatchTiming(calendar: Calendar, amString: String, pmString: String): String {
        // Throws if matchTime has no ":" or non-numeric pieces; the passed calendar is modified in
        // place.
        val matchTimePieces: List<String> = matchTime.split(":")
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, matchTimePieces[0].toInt())
            set(Calendar.MINUTE, matchTimePieces[1].toInt())
        }
        // HOUR is 0-11 and 0 reads as 12, so "14:05" gives "02:05" with pmString, and "12:30"
        // gives "12:30" with pmString.
        return String.format(Locale.getDefault(), "%02d:%02d %s",
            calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it },
            calendar.get(Calendar.MINUTE),
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) amString else pmString)
    }

    /*Localized getters*/

    fun localizedLeagueName(lang: Lang?): String =
        if (lang == Lang.AR) leagueArName else leagueName

    /**
     * Any language other than Lang.AR, including null, falls back to the non-Arabic name.
     */
    fun localizedHomeTeamName(lang: Lang?): String =
        if (lang == Lang.AR) homeTeamArName else homeTeamName

    fun localizedAwayTeamName(lang: Lang?): String =
        if (lang == Lang.AR) awayTeamArName else awayTeamName

    /**
     * The parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * Fields are written in constructor order, and createFromParcel reads them back in exactly
     * this order; adding, removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(awayTeamName)
            writeString(awayTeamArName)
            writeString(homeTeamName)
            writeString(homeTeamArName)
            writeInt(awayTeamScore)
            writeInt(homeTeamScore)
            writeString(leagueName)
            writeString(leagueArName)
            writeString(matchId)
            writeString(countryId)
            writeString(countryLogo)
            writeString(countryName)
            writeString(leagueId)
            writeString(leagueLogo)
            // A 0/1 marker precedes the lineup so the reader knows whether a LineupWrapper
            // follows; 0 means null and nothing else is written for it.
            when (lineupWrapper == null) {
                true -> writeInt(0)
                else -> lineupWrapper?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            writeString(awayTeamId)
            writeString(awayTeamFormation)
            writeString(matchDate)
            writeString(homeTeamId)
            writeString(homeTeamFormation)
            writeInt(if (isLive) 1 else 0)
            // The event count comes first so the reader knows how many readParcelable calls to
            // make.
            writeInt(matchEvents.size)
            matchEvents.forEach {
                writeParcelable(it, flags)
            }
            writeString(matchReferee)
            writeString(matchRound)
            writeString(matchStadium)
            writeString(matchStatus)
            writeString(matchTime)
            // Statistics are written through their own writeToParcel without class info, so the
            // reader must rebuild them with Statistic.CREATOR rather than readParcelable.
            writeInt(statistics.size)
            statistics.forEach {
                it.writeToParcel(this, flags)

            }
            writeString(teamAwayBadge)
            writeString(teamHomeBadge)
        }
    }

    companion object CREATOR : Parcelable.Creator<MatchV2> {
        /**
         * Covers the cast of the event list, built as ArrayList<MatchEvent?>, to List<MatchEvent>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MatchV2 {
            return parcel.run {
                MatchV2(
                    awayTeamName = readString()!!,
                    awayTeamArName = readString()!!,
                    homeTeamName = readString()!!,
                    homeTeamArName = readString()!!,
                    awayTeamScore = readInt(),
                    homeTeamScore = readInt(),
                    leagueName = readString()!!,
                    leagueArName = readString()!!,
                    matchId = readString()!!,
                    countryId = readString()!!,
                    countryLogo = readString(),
                    countryName = readString()!!,
                    leagueId = readString()!!,
                    leagueLogo = readString(),
                    lineupWrapper = when (/* check lineup null */ readInt() == 0) {
                        // A marker of 0 means no lineup was written, so no LineupWrapper bytes are
                        // consumed.
                        true -> null
                        else -> LineupWrapper.CREATOR.createFromParcel(this)
                    },
                    awayTeamId = readString()!!,
                    awayTeamFormation = readString(),
                    matchDate = readString()!!,
                    homeTeamId = readString()!!,
                    homeTeamFormation = readString(),
                    isLive = readInt() != 0,
                    matchEvents = readInt().let { count ->
                        ArrayList<MatchEvent?>(count).run {
                            var idx = 0
                            while (idx != count) {
                                add(readParcelable(MatchV2::class.java.classLoader))
                                idx++
                            }
                            this
                        }
                    } as List<MatchEvent>,
                    matchReferee = readString(),
                    matchRound = readString(),
                    matchStadium = readString(),
                    matchStatus = readString()!!,
                    matchTime = readString()!!,
                    statistics = readInt().let { count ->
                        ArrayList<Statistic>(count).run {
                            var idx = 0
                            while (idx != count) {
                                add(Statistic.CREATOR.createFromParcel(parcel))
                                idx++
                            }
                            this
                        }
                    },
                    teamAwayBadge = readString(),
                    teamHomeBadge = readString()
                )
            }
        }

        /**
         * Required by Parcelable.Creator; every slot starts as null.
         */
        override fun newArray(size: Int): Array<MatchV2?> {
            return arrayOfNulls(size)
        }
    }
}
