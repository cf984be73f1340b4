/*
 * Splits the search screen into a presenter that loads trending topics or one page of results and
 * a view that swaps between trending and result lists and drives three separate loading
 * indicators.
 */
package com.jalbevio.app.ui.search;

import com.jalbevio.app.common.BasePresenter;
import com.jalbevio.app.common.BaseView;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.Topic;

import java.util.ArrayList;

public interface SearchContract {

    interface View extends BaseView {

        void onTrendingTopicsLoaded(ArrayList<Topic> data);

        /**
         * pageNumber is echoed from the request, so the view can tell a fresh search (0) from a
         * further page.
         */
        void onSearchResultsLoaded(ArrayList<News> data, int pageNumber);

        void showNewsLoadingIndicator();

        void hideNewsLoadingIndicator();

        void showTrendingLoadingIndicator();

        void hideTrendingLoadingIndicator();

        void showPaginationLoadingIndicator();

        void hidePaginationLoadingIndicator();
    }

    interface Presenter extends BasePresenter {

        void loadTrendingTopics();

        void search(final String searchQuery, final int pageNumber);
    }
}
