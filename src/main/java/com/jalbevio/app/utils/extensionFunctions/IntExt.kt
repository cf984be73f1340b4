/*
 * Integer-to-text formatting for short display values.
 */
package com.jalbevio.app.utils.extensionFunctions

import java.util.Locale

/**
 * Single digits get a leading zero: 7 gives "07", while 12 stays "12".
 */
fun Int.formatPostFixZero(): String {
    return if (this < 10) {
        "0$this"
    } else (this).toString()
}

/**
 * Exactly 1000 stays "1000" because the first branch uses <=. 1500 gives "1.5K" and 2500000 gives
 * "2.5M". The default locale may print a comma as the decimal mark.
 */
fun Int.formatThousandCount(): String {
    return when {
        this <= ONE_THOUSAND -> this.toString()
        this >= ONE_MILLION -> String.format(Locale.getDefault(), "%.1fM", this / ONE_MILLION.toDouble())
        else -> String.format(Locale.getDefault(), "%.1fK", this / ONE_THOUSAND.toDouble())
    }
}

const val ONE_THOUSAND = 1000
const val ONE_MILLION = ONE_THOUSAND * ONE_THOUSAND
