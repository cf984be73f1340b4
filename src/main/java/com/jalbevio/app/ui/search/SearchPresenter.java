/*
 * Fetches trending topics and pages of search results from RemoteDataSource and passes them to the
 * SearchContract.View. A loading indicator is turned on before each request and turned off after
 * each success. Every subscription is given the shared CompositeDisposable. unsubscribe clears it,
 * which disposes what it holds and leaves it usable for later requests. The trending request takes
 * its language from the filters kept in LocalDataSource.
 */
package com.jalbevio.app.ui.search;

import android.content.Context;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.Filter;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.Topic;
import com.jalbevio.app.models.remote.RemoteDataSource;
import com.jalbevio.app.observersWrappers.ObserverWrapper;
import com.jalbevio.app.observersWrappers.SingleObserverWrapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View view;
    private RemoteDataSource remoteDataSource;
    private LocalDataSource localDataSource;
    private Context context;
    private CompositeDisposable disposables;

    public SearchPresenter(Context context, SearchContract.View view) {
        this.context = context;
        this.view = view;
        this.remoteDataSource = RemoteDataSource.getInstance();
        this.localDataSource = LocalDataSource.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadTrendingTopics() {
        view.showTrendingLoadingIndicator();
        remoteDataSource.getTrendingTopics(getLangQuery()).subscribe(new SingleObserverWrapper<ArrayList<Topic>>(view, disposables) {
            @Override
            public void onComplete(ArrayList<Topic> data) {
                view.onTrendingTopicsLoaded(data);
                view.hideTrendingLoadingIndicator();
            }
        });
    }

    /**
     * Reads the first two language filters, so the list must hold at least two entries. When
     * exactly one is checked, that filter's toString is returned as the query. When both or
     * neither are checked, null is returned in place of a language.
     */
    private String getLangQuery() {
        ArrayList<Filter> checkedLanguages = localDataSource.trendingLangsFilters;
        if (checkedLanguages.get(0).isChecked() && checkedLanguages.get(1).isChecked()) {
            return null;
        } else if (checkedLanguages.get(0).isChecked()) {
            return checkedLanguages.get(0).toString();
        } else if (checkedLanguages.get(1).isChecked()) {
            return checkedLanguages.get(1).toString();
        } else {
            return null;
        }
    }

    @Override
    public void search(String userQuery, int pageNumber) {
        // An empty query returns at once, before any indicator is shown, so nothing is left to
        // hide.
        if (userQuery.isEmpty()) {
            return;
        }
        // Example: the topic climate_change is searched as climate change.
        String searchQuery = userQuery.replace('_', ' ');
        // Page 0 replaces the list with placeholders, and later pages show only the pagination
        // spinner.
        if (pageNumber == 0) {
            view.showNewsLoadingIndicator();
        } else {
            view.showPaginationLoadingIndicator();
        }
        remoteDataSource.elasticSearch(searchQuery, pageNumber).subscribe(new ObserverWrapper<ArrayList<News>>(view, disposables) {
            @Override
            public void onSuccess(ArrayList<News> data) {
                // Results are delivered before the indicator is hidden, so on page 0 the news
                // adapter already holds them when it is set back.
                view.onSearchResultsLoaded(data, pageNumber);
                if (pageNumber == 0) {
                    view.hideNewsLoadingIndicator();
                } else {
                    view.hidePaginationLoadingIndicator();
                }
            }
        });
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }
}
