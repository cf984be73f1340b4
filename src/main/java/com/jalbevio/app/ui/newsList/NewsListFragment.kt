/*
 * Shows a paged, pull-to-refresh news list for an optional query and opens a details screen when
 * an item is tapped. When the view is created, the fragment wires the list, the refresh gesture
 * and the scroll pagination, then starts a search session at page 0. Later pages are requested as
 * the user scrolls. Each loaded page is appended to the adapter through onNewsResultLoaded. A
 * refresh starts a fresh session, and stopping the fragment cancels pending loads through the
 * presenter.
 */
package com.jalbevio.app.ui.newsList

import android.os.Bundle
import android.view.View
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsResult
import com.jalbevio.app.data.models.domain.NewsV2
import com.jalbevio.app.ui.newsDetailsV2.NewsDetailsV2Fragment
import com.jalbevio.app.utils.EndlessScrollListener
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import com.jalbevio.app.utils.extensionFunctions.setUpPagination
import kotlinx.android.synthetic.main.fragment_news_v2.*
import java.lang.ref.WeakReference

class NewsListFragment : BaseFragment(), NewsListContract.View {
    companion object {
        private const val FIRST_PAGE_INDEX = 0
        private const val QUERY_KEY = "QUERY_KEY"

        fun newInstance(query: String?): NewsListFragment {
            val args = Bundle()
            args.putString(QUERY_KEY, query)
            val fragment = NewsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read lazily so the arguments set in newInstance are available; it stays null when no query
     * was passed.
     */
    private val query: String? by lazy { arguments?.getString(QUERY_KEY, null) }

    /**
     * Resolved once when the fragment object is built, not on each load.
     */
    private val lang: Lang? = LocaleManager.getLangEnum()
    private val newsListPresenter: NewsListPresenter by lazy { NewsListPresenter(WeakReference(this)) }
    private val newsV2Adapter: NewsV2Adapter by lazy { NewsV2Adapter(::onNewsItemClicked) }
    private lateinit var endlessScrollListener: EndlessScrollListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        startNewSearchSession()
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {

    }

    override fun hideLoadingIndicator() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_news_v2
    }

    private fun setUpViews() {
        toolbar_title.text = getString(R.string.news)
        back_btn.setOnClickListener { onBackKeyPressed() }

        news_list.adapter = newsV2Adapter
        pull_to_refresh.setColorSchemeResources(R.color.gradient_light, R.color.gradient_dark)
        pull_to_refresh.setOnRefreshListener { startNewSearchSession() }

        // The returned listener is kept so a new session can reset its page counting.
        endlessScrollListener = news_list.setUpPagination { page -> onLoadMoreNews(page) }
    }

    /**
     * The order matters: pagination and pending loads are reset before the list is emptied, so no
     * old page can append to the new session.
     */
    private fun startNewSearchSession() {
        // The refresh gesture's own spinner is hidden because page 0 shows loading_indicator
        // instead.
        pull_to_refresh.isRefreshing = false
        endlessScrollListener.resetScrollingState()
        // Pages still on their way belong to the old session, so they are dropped.
        newsListPresenter.unsubscribe()
        // This must be an empty list, because the adapter ignores null. It must also happen before
        // loading, since results are appended to currentList: a list holding 20 items followed by
        // a 10-item first page would otherwise show 30.
        newsV2Adapter.submitList(listOf())
        newsListPresenter.loadNews(query = query, lang = lang!!, page = FIRST_PAGE_INDEX)
    }

    private fun onLoadMoreNews(page: Int) {
        newsListPresenter.loadNews(query = query, lang = lang!!, page = page)
    }

    /**
     * Each result only appends; clearing happens in startNewSearchSession.
     */
    override fun onNewsResultLoaded(newsResult: NewsResult) {
        newsV2Adapter.updateNewsList(newsResult.newsList)
    }

    private fun onNewsItemClicked(newsItem: NewsV2) {
        navigateToFragment(NewsDetailsV2Fragment.newInstance(newsItem), containerResId = R.id.main_v2_fragments_container)
    }

    override fun setFirstPageLoading(isLoading: Boolean) {
        if (isLoading) loading_indicator.makeVisible() else loading_indicator.makeGone()
    }

    override fun setPaginationLoading(isLoading: Boolean) {
        if (isLoading) pagination_loading_indicator.makeVisible() else pagination_loading_indicator.makeGone()
    }

    /**
     * Responses that arrive after stop are dropped, so the view is not updated while stopped.
     */
    override fun onStopFragment() {
        newsListPresenter.unsubscribe()
    }
}
