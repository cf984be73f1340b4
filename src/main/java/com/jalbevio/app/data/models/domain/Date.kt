/*
 * Represents a calendar date as separate year, month and day integers, made Parcelable so it can
 * travel through Android bundles and intents. Companion factories build instances from a Calendar
 * through shared extension properties, and toString joins the parts with hyphens in year-month-day
 * order.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

import com.jalbevio.app.utils.extensionFunctions.day
import com.jalbevio.app.utils.extensionFunctions.formatPostFixZero
import com.jalbevio.app.utils.extensionFunctions.month
import com.jalbevio.app.utils.extensionFunctions.year

import java.util.Calendar

data class Date(
    val year: Int,
    val month: Int,
    val day: Int
) : Parcelable {

    /**
     * Fields go out as year, month, day; createFromParcel reads them back in that same order, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.year)
        parcel.writeInt(this.month)
        parcel.writeInt(this.day)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "$year-${month.formatPostFixZero()}-${day.formatPostFixZero()}"
    }

    fun isToday(): Boolean {
        val calendar = Calendar.getInstance()
        // Compares against the current moment in the device's default time zone, so the result can
        // flip at local midnight.
        return this.day == calendar.day
                && this.month == calendar.month
                && this.year == calendar.year
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Date> = object : Parcelable.Creator<Date> {
            override fun createFromParcel(parcel: Parcel): Date {
                // Kotlin evaluates arguments left to right, so the three reads land in year,
                // month, day, matching the write order.
                return Date(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Date?> {
                return arrayOfNulls(size)
            }
        }

        fun today(): Date {
            return fromCalendar(Calendar.getInstance())
        }

        /**
         * @param months: positive or negative number.
         */
        fun getTodayPlusXMonths(months: Int): Date {
            // Calendar.add rolls over into adjacent years and clamps overflowing days, so January
            // 31 plus one month lands on February's last day.
            return fromCalendar(Calendar.getInstance().apply {
                add(Calendar.MONTH, months)
            })
        }

        fun fromCalendar(calendar: Calendar): Date {
            return Date(
                day = calendar.day,
                month = calendar.month,
                year = calendar.year
            )
        }
    }
}
