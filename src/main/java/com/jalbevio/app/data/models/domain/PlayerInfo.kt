/*
 * Holds a lineup entry with an Arabic name and a default name, and sends it through a Parcel. Each
 * nullable number is written as a presence flag plus its value, and the private constructor undoes
 * that.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class PlayerInfo(
    val lineupNumber: Int?,
    private val lineupPlayerName: String,
    private val lineupPlayerArName: String,
    val lineupPosition: Int?
) : Parcelable {

    /**
     * Only Lang.AR returns the Arabic name; null and every other language return lineupPlayerName.
     */
    fun localizedName(lang: Lang?): String =  when(lang){
        Lang.AR ->lineupPlayerArName
        else -> lineupPlayerName
    }

    /**
     * Reads in write order. For lineupNumber 7 the parcel holds 1, 7 and yields 7, while null
     * leaves only 0 and yields null. Any nonzero flag triggers the value read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as a presence flag followed by the value
        if (lineupNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lineupNumber)
        }
        parcel.writeString(lineupPlayerName)
        parcel.writeString(lineupPlayerArName)
        if (lineupPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lineupPosition)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayerInfo> {
        override fun createFromParcel(parcel: Parcel): PlayerInfo {
            return PlayerInfo(parcel)
        }

        override fun newArray(size: Int): Array<PlayerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
