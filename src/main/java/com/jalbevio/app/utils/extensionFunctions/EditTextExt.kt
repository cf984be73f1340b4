/*
 * Reads EditText text, trimmed unless trim is false.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.widget.EditText

fun EditText.getContent(trim: Boolean = true) = if (trim)
    text.toString().trim()
else text.toString()
