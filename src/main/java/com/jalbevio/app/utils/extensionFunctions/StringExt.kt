/*
 * String helpers that wrap text in a single span and, for Arabic, swap ASCII digits for
 * Arabic-Indic ones.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.text.SpannableString
import android.text.Spanned
import com.jalbevio.app.data.models.domain.Lang

/**
 * The span covers [start, end). With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the
 * span, but text inserted at end does not.
 */
fun String.toSpannable(span: Any, start: Int = 0, end: Int = this.length) =
    this.let { SpannableString(it).apply { setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) } }

/**
 * Only Lang.AR converts. A null or any other language returns the string unchanged.
 */
fun String.toLocalizedNumber(lang: Lang?) = when (lang) {
    Lang.AR -> toArNumbers()
    else -> this
}

/**
 * Each ASCII digit maps to the Arabic-Indic digit of the same value, one replace per digit. Other
 * characters are left as they are.
 */
fun String.toArNumbers() = replace('0', '\u0660')
    .replace('1', '\u0661')
    .replace('2', '\u0662')
    .replace('3', '\u0663')
    .replace('4', '\u0664')
    .replace('5', '\u0665')
    .replace('6', '\u0666')
    .replace('7', '\u0667')
    .replace('8', '\u0668')
    .replace('9', '\u0669')
