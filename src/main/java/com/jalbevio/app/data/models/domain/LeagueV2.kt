/*
 * LeagueV2 describes a league with its country, logos, follower count, season and a mutable
 * selected flag. It keeps the league and country names in two forms behind private fields, which
 * callers reach only through the localized getters. It implements Parcelable: the secondary
 * constructor reads values back in the same order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class LeagueV2(
    val countryId: String,
    val countryLogo: String?,
    private val countryName: String,
    private val countryArName: String,
    val followers: Int,
    val leagueId: String,
    val leagueLogo: String?,
    private val leagueName: String,
    private val leagueArName: String,
    val leagueSeason: String,
    var selected: Boolean = false
) : Parcelable {
    /**
     * Reads must follow writeToParcel's field order exactly, because one misplaced read shifts
     * every later value; the fields read with !! throw if the parcel holds null in their place.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryId)
        parcel.writeString(countryLogo)
        parcel.writeString(countryName)
        parcel.writeString(countryArName)
        parcel.writeInt(followers)
        parcel.writeString(leagueId)
        parcel.writeString(leagueLogo)
        parcel.writeString(leagueName)
        parcel.writeString(leagueArName)
        parcel.writeString(leagueSeason)
        // selected is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Any lang other than AR, including EN and null, falls back to leagueName.
     */
    fun localizedLeagueName(lang: Lang?): String {
        return if (lang == Lang.AR) leagueArName else leagueName
    }
    fun localizedCountryName(lang: Lang?): String {
        return if (lang == Lang.AR) countryArName else countryName
    }

    companion object CREATOR : Parcelable.Creator<LeagueV2> {
        override fun createFromParcel(parcel: Parcel): LeagueV2 {
            return LeagueV2(parcel)
        }

        override fun newArray(size: Int): Array<LeagueV2?> {
            return arrayOfNulls(size)
        }
    }
}
