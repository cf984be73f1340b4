/*
 * Loads one page of article news from the repository off the main thread and reports the result to
 * a weakly held view. The first page and later pages drive different loading indicators. The
 * indicator is switched on when a load is subscribed and off when it ends. Subscriptions are
 * collected in a composite disposable, so the fragment can cancel every pending page at once.
 */
package com.jalbevio.app.ui.newsList

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.domain.NewsType
import com.jalbevio.app.data.sources.news.NewsRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

@Suppress("WeakerAccess")
class NewsListPresenter(private val view: WeakReference<NewsListContract.View>): NewsListContract.Presenter {
    companion object {
        private const val NEWS_PAGE_LIMIT_PER_PAGE = 10
    }

    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private val newsRepo: NewsRepo by lazy { serviceLocator.newsRepo }

    /**
     * Every view call goes through view.get()?, so nothing is called once the view has been
     * garbage-collected.
     */
    override fun loadNews(query: String?, lang: Lang, page: Int) {
        // Page 0 uses the full-screen indicator, later pages the pagination indicator
        newsRepo.loadNews(newsType = NewsType.ARTICLE, lang = lang, query = query, page = page, limit = NEWS_PAGE_LIMIT_PER_PAGE)
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .doOnSubscribe { if (page == 0) view.get()?.setFirstPageLoading(true) else view.get()?.setPaginationLoading(true) }
                .doFinally { if (page == 0) view.get()?.setFirstPageLoading(false) else view.get()?.setPaginationLoading(false) }
                .subscribe(SingleObserverWrapperV3(
                        view,
                        compositeDisposable,
                        false,
                        false,
                        { view.get()?.onNewsResultLoaded(it) }
                ))
    }

    /**
     * clear() disposes the pending loads but leaves the container usable, so loadNews can be
     * called again afterwards.
     */
    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
