/*
 * Calls loadMoreItems from scroll events once the last loaded row is on screen, unless the
 * subclass reports a load in progress or the last page. A subclass supplies all three answers.
 */
package com.jalbevio.app.ui.allnews

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(var layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading() && !isLastPage()) {
            // Example: 10 rows visible from position 20 of 30 gives 30 >= 30 and a load.
            // firstVisibleItemPosition is -1 when nothing is laid out, which this check excludes.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMoreItems()
            }
        }
    }

    abstract fun isLastPage(): Boolean
    /**
     * This must turn true as soon as loadMoreItems starts, or each further scroll event calls it
     * again.
     */
    abstract fun isLoading(): Boolean
    abstract fun loadMoreItems()
}
