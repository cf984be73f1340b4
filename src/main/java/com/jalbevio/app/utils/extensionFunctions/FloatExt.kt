/*
 * Converts between pixels and dp using system display metrics; pxToDp divides by density and
 * rounds, so 30 px at density 2 gives 15.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

fun Float.pxToDp(): Float {
    val dpVal = this / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
    return dpVal.roundToInt().toFloat()
}

fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}
