/*
 * Declares the view–presenter pair for the news list: the presenter loads one page for a query and
 * language, and the view receives each result and toggles separate first-page and pagination
 * loading indicators.
 */
package com.jalbevio.app.ui.newsList

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsResult

@Suppress("WeakerAccess")
interface NewsListContract {
    interface View: BaseView {
        fun onNewsResultLoaded(newsResult: NewsResult)

        fun setFirstPageLoading(isLoading: Boolean)
        fun setPaginationLoading(isLoading: Boolean)
    }

    interface Presenter: BasePresenter {
        fun loadNews(query: String?, lang: Lang, page: Int)
    }
}
