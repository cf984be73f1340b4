/*
 * Wraps a Date in a new default-zone Calendar.
 */
package com.jalbevio.app.utils.extensionFunctions

import java.util.Calendar
import java.util.Date

fun Date.toCalendar():Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}
