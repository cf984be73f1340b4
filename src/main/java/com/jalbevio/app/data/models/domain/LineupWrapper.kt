/*
 * Pairs the away and home line-ups and moves them through a Parcel by handing each side to the
 * LineUp parceling code, with the away side always written and read first.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class LineupWrapper(val awayLineUp: LineUp, val homeLineUp: LineUp) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        awayLineUp.writeToParcel(dest, flags)
        homeLineUp.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineupWrapper> = object : Parcelable.Creator<LineupWrapper> {
            // Kotlin evaluates arguments left to right, so the first LineUp read becomes
            // awayLineUp, matching the write order; swapping them would exchange the teams.
            override fun createFromParcel(parcel: Parcel): LineupWrapper {
                return LineupWrapper(
                    LineUp.CREATOR.createFromParcel(parcel),
                    LineUp.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LineupWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
