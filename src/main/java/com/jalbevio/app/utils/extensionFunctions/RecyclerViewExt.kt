/*
 * Attaches an EndlessScrollListener that passes each load-more page number to the lambda. The
 * listener is returned so the caller can keep it or remove it later.
 */
package com.jalbevio.app.utils.extensionFunctions

import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.utils.EndlessScrollListener

fun RecyclerView.setUpPagination(onLoadMore: ((page: Int) -> Unit)): EndlessScrollListener {
    val listener =
        object : EndlessScrollListener(this.layoutManager !!) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                onLoadMore.invoke(page)
            }
        }
    addOnScrollListener(listener)
    return listener
}
