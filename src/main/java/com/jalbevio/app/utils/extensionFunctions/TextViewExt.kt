/*
 * Switches a TextView between bold and normal style while keeping its current typeface family.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.graphics.Typeface
import android.widget.TextView

fun TextView.makeBoldText() {
    this.setTypeface(this.typeface, Typeface.BOLD)
}

fun TextView.makeRegularText() {
    this.setTypeface(this.typeface, Typeface.NORMAL)
}
