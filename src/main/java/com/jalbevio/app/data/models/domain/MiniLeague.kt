/*
 * Holds a league summary with English and Arabic names and picks the name for a language. It
 * writes its six strings to a Parcel in a fixed order that the companion reads back in the same
 * sequence.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class MiniLeague(
    val leagueId: String,
    private val leagueName: String,
    private val leagueArName: String?,
    private val countryName: String,
    private val countryArName: String,
    val leagueLogo: String
) : Parcelable {

    /**
     * Only Lang.AR selects the Arabic name, which may be null; any other value, null included,
     * returns leagueName.
     */
    fun localizedName(lang: Lang?): String? {
        return if(lang == Lang.AR)
            leagueArName
        else
            leagueName
    }

    fun localizedCountryName(lang: Lang?): String {
        return if(lang == Lang.AR)
            countryArName
        else
            countryName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leagueId)
        dest.writeString(leagueName)
        dest.writeString(leagueArName)
        dest.writeString(countryName)
        dest.writeString(countryArName)
        dest.writeString(leagueLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniLeague> {
        /**
         * Reads in the order writeToParcel wrote; only leagueArName may be null, and the other
         * five throw via !! if read as null.
         */
        override fun createFromParcel(parcel: Parcel): MiniLeague {
            return MiniLeague(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MiniLeague?> {
            return arrayOfNulls(size)
        }
    }
}
