/*
 * View helpers for snackbars, visibility changes and checks, inflating children, and casting to
 * TextView.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

fun View.showSnack(msg: String) {
    Snackbar.make(this, msg, Snackbar.LENGTH_LONG).show()
}

/**
 * A null receiver is a no-op. Visibility is written only when it actually changes, as in the two
 * helpers below.
 */
fun View?.makeVisible() {
    this?.let {
        if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
    }
}

fun View?.makeGone() {
    this?.let {
        if (it.visibility != View.GONE) it.visibility = View.GONE
    }
}

fun View?.makeInvisible() {
    this?.let {
        if (it.visibility != View.INVISIBLE) it.visibility = View.INVISIBLE
    }
}

/**
 * isVisible is true only for VISIBLE, and isHidden only for GONE. An INVISIBLE view is therefore
 * neither.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

val View.isHidden: Boolean
    get() = visibility == View.GONE

/**
 * With attachToRoot false, the caller is responsible for adding the view, as RecyclerView adapters
 * do.
 */
fun ViewGroup.inflate(resourceId: Int): View {
    return LayoutInflater.from(this.context)
        .inflate(resourceId, this, false)
}

/**
 * This throws ClassCastException when the view is not a TextView.
 */
fun View.asTextView() = this as TextView
