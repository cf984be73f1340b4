package com.jalbevio.app.ui.news;

import com.jalbevio.app.common.BasePresenter;
import com.jalbevio.app.common.BaseView;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsSource;

import java.util.ArrayList;

/**
 * Contract between the news screen and its presenter.
 */
public interface NewsContract {

    interface View extends BaseView {
        void onNewsSourcesLoaded(ArrayList<NewsSource> sources);
        /**
         * page is the number of the page each loaded batch of news was requested as.
         */
        void onNewsLoaded(ArrayList<News> news, int page);
    }

    interface Presenter extends BasePresenter {
        void getNewsSources();
        void getNews(int page);
        /**
         * Called by NewsAdapter when a row's favorite button is toggled on. markAsUnLiked is
         * called when it is toggled off.
         */
        void markAsLiked(Integer newsId);
        void markAsUnLiked(Integer newsId);
        /**
         * Called by NewsAdapter just before it opens the details bottom sheet for that item.
         */
        void saveSelectedNews(News selectedNews);
    }

}
