/*
 * Holds one statistic's home and away values as strings and parcels them; getRatio turns them into
 * the home side's share.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class Statistic(
    val away: String,
    val home: String,
    val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Statistic> = object : Parcelable.Creator<Statistic> {
            override fun createFromParcel(parcel: Parcel): Statistic {
                // Reads in the same away, home, type order that writeToParcel writes; a null
                // string throws.
                return Statistic(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Statistic?> {
                return arrayOfNulls(size)
            }
        }
    }

    private fun clearAndFloat(strVal: String): Float {
        // Strips every percent sign so "45%" parses as 45; non-numeric text throws
        // NumberFormatException.
        return strVal.replace("%","").toFloat()
    }

    fun getRatio(): Float {
        val homeVal = clearAndFloat(home)
        val awayVal = clearAndFloat(away)

        // Both zero would divide 0 by 0, so an even split is returned.
        if(homeVal == 0.0f && awayVal == 0.0f){
            return 0.50f
        }

        // Example: home 60, away 20 gives 60/80 = 0.75.
        return homeVal / (homeVal + awayVal)
    }

    fun isEmpty(): Boolean {
        return away.isEmpty() && home.isEmpty() && type.isEmpty()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(away)
        out.writeString(home)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
