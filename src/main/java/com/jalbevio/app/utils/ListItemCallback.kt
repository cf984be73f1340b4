package com.jalbevio.app.utils

/*
 * used to handle clicking on an item of any list
 * the observers get the clicked item
 * */
fun interface ListItemCallback<T> {
    /**
     * fun interface, so callers can pass a lambda.
     */
    fun onListItemClicked(item: T)
}
