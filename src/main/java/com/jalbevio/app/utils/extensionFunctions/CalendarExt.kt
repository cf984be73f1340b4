/*
 * Calendar helpers for a countdown string, one-based date parts and a relative time phrase.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.text.format.DateUtils
import java.util.Calendar

fun Calendar.calculateCountDown(): String {
    val now = Calendar.getInstance()

    // Negative when this time has passed; 3725 s left gives 01:02:05.
    val difSecond = (this.timeInMillis - now.timeInMillis) / 1000
    val difMinute = difSecond / 60
    val difHour = difMinute / 60
    val difMinute2 = difMinute % 60
    val difSecond2 = difSecond % 60

    return String.format("%02d:%02d:%02d",difHour,difMinute2,difSecond2)
}

val Calendar.day get() = this.get(Calendar.DAY_OF_MONTH)

/**
 * Calendar.MONTH is zero-based, so January gives 1.
 */
val Calendar.month get() = this.get(Calendar.MONTH) + 1

val Calendar.year get() = this.get(Calendar.YEAR)

fun Calendar.getRelativeTime() = DateUtils.getRelativeTimeSpanString(this.timeInMillis).toString()
