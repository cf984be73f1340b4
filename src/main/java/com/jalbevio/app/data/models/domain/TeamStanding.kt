/*
 * Holds one team's league-table row in domain form: overall, home and away figures as strings, the
 * nested TeamV2, and an Arabic name beside the English one. Parcelable is written by hand.
 * writeToParcel and CREATOR.createFromParcel are two parallel lists, so adding, removing or
 * reordering a property means editing the constructor, the write list and the read list together.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * One team's row of a league table. The table screens read the overall figures under their
 * full names (played, win, draw, lose).
 */
data class TeamStanding(
    val awayLeagueD: String,
    val awayLeagueGA: String,
    val awayLeagueGF: String,
    val awayLeagueL: String,
    val awayLeaguePTS: String,
    val awayLeaguePlayed: String,
    val awayLeaguePosition: String,
    val awayLeagueW: String,
    val awayPromotion: String?,
    val countryName: String,
    val homeLeagueD: String,
    val homeLeagueGA: String,
    val homeLeagueGF: String,
    val homeLeagueL: String,
    val homeLeaguePTS: String,
    val homeLeaguePlayed: String,
    val homeLeaguePosition: String,
    val homeLeagueW: String,
    val homePromotion: String?,
    val leagueId: String,
    val leagueName: String,
    val leagueRound: String,
    val overallLeagueD: String,
    val overallLeagueGA: String,
    val overallLeagueGF: String,
    val overallLeagueL: String,
    val overallLeaguePTS: String,
    val overallLeaguePlayed: String,
    val overallLeaguePosition: String,
    val overallLeagueW: String,
    val overallPromotion: String?,
    val team: TeamV2,
    val teamBadge: String?,
    val teamId: String,
    val teamName: String,
    val arname: String
) : Parcelable {

    /**
     * These are plain getters over the stored fields. They hold no state of their own and are not
     * written to the parcel.
     */
    val overallLeagueWin get() = overallLeagueW
    val overallLeagueDraw get() = overallLeagueD
    val overallLeagueLose get() = overallLeagueL

    /**
     * Only Lang.AR gets the Arabic name; any other language, including null, gets teamName.
     */
    fun localizedTeamName(lang: Lang?): String = if (lang == Lang.AR) arname else teamName

    /**
     * Returns 0, so no special contents such as file descriptors are declared for this object.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A parcel carries no field names. If one line here shifts, every later value lands in the
        // wrong property when read back.
        parcel.writeString(awayLeagueD)
        parcel.writeString(awayLeagueGA)
        parcel.writeString(awayLeagueGF)
        parcel.writeString(awayLeagueL)
        parcel.writeString(awayLeaguePTS)
        parcel.writeString(awayLeaguePlayed)
        parcel.writeString(awayLeaguePosition)
        parcel.writeString(awayLeagueW)
        // writeString accepts null, and the read side takes this value without !!, so a missing
        // promotion survives the round trip.
        parcel.writeString(awayPromotion)
        parcel.writeString(countryName)
        parcel.writeString(homeLeagueD)
        parcel.writeString(homeLeagueGA)
        parcel.writeString(homeLeagueGF)
        parcel.writeString(homeLeagueL)
        parcel.writeString(homeLeaguePTS)
        parcel.writeString(homeLeaguePlayed)
        parcel.writeString(homeLeaguePosition)
        parcel.writeString(homeLeagueW)
        parcel.writeString(homePromotion)
        parcel.writeString(leagueId)
        parcel.writeString(leagueName)
        parcel.writeString(leagueRound)
        parcel.writeString(overallLeagueD)
        parcel.writeString(overallLeagueGA)
        parcel.writeString(overallLeagueGF)
        parcel.writeString(overallLeagueL)
        parcel.writeString(overallLeaguePTS)
        parcel.writeString(overallLeaguePlayed)
        parcel.writeString(overallLeaguePosition)
        parcel.writeString(overallLeagueW)
        parcel.writeString(overallPromotion)
        // The nested team is written with the same flags and read back through TeamV2's class
        // loader.
        parcel.writeParcelable(team, flags)
        parcel.writeString(teamBadge)
        parcel.writeString(teamId)
        parcel.writeString(teamName)
        // arname is written last, so it must stay the last argument read in createFromParcel.
        parcel.writeString(arname)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<TeamStanding> {
        /**
         * Reads follow the write order exactly. Each non-null property uses !!, so a null string
         * there throws. Only awayPromotion, homePromotion, overallPromotion and teamBadge are read
         * as nullable.
         */
        override fun createFromParcel(parcel: Parcel): TeamStanding = TeamStanding(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable(TeamV2::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Returns an array of the given size filled with nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<TeamStanding?> = arrayOfNulls(size)
    }
}
