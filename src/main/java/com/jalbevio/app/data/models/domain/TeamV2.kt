/*
 * Holds a team's data and makes it Parcelable, so it can be passed between Android components.
 * writeToParcel and CREATOR.createFromParcel must write and read the same fields in the same
 * order, ending with selected stored as an int.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class TeamV2(
    val followers: Int,
    val leagueId: String?,
    val logoUrl: String?,
    val key: String,
    val id: String,
    private val name: String,
    private val arName: String,
    var selected: Boolean = false,
) : Parcelable {

    /**
     * Any lang other than Lang.AR, null included, gets the default name.
     */
    fun localizedName(lang: Lang?) = if (lang == Lang.AR) arName else name

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamV2> = object : Parcelable.Creator<TeamV2> {
            override fun createFromParcel(parcel: Parcel): TeamV2 {
                return TeamV2(
                    followers = parcel.readInt(),
                    leagueId = parcel.readString(),
                    logoUrl = parcel.readString(),
                    key = parcel.readString()!!,
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    arName = parcel.readString()!!,
                    selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TeamV2?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(followers)
        out.writeString(leagueId)
        out.writeString(logoUrl)
        out.writeString(key)
        out.writeString(id)
        out.writeString(name)
        out.writeString(arName)
        // The Boolean is written as 1 or 0; createFromParcel treats any nonzero value as true.
        out.writeInt(if (selected) 1 else 0)
    }
}
