/*
 * Gives RecyclerView view holders the item view's context and string lookups, so binding code can
 * read resources without holding its own Context.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String {
    return context.getString(resId)
}

/**
 * formatArgs is spread into Context.getString, which fills the resource's format placeholders.
 */
fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg formatArgs: Any): String {
    return context.getString(resId, *formatArgs)
}
