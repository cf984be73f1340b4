/*
 * Fetches news pages and news sources from the remote source and reports them to the view. Each
 * news page goes through two flatMap steps that mark liked posts and clean the items, then is
 * merged into the shared allNews list in LocalDataSource, and that list is handed to the view.
 * Query strings are built from the type and language filters kept in LocalDataSource, and liked
 * posts are tracked there as post ids. Every observer receives the same CompositeDisposable, which
 * unsubscribe clears.
 */
package com.jalbevio.app.ui.news;

import android.content.Context;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.Filter;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;
import com.jalbevio.app.models.objects.NewsSourcesResponse;
import com.jalbevio.app.models.remote.RemoteDataSource;
import com.jalbevio.app.observersWrappers.SingleObserverWrapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class NewsPresenter implements NewsContract.Presenter {

    private NewsContract.View view;
    private Context context;
    private RemoteDataSource remoteDataSource;
    private LocalDataSource localDataSource;
    private CompositeDisposable disposables;

    public NewsPresenter(NewsContract.View view, Context context) {
        this.view = view;

        this.context = context;
        this.remoteDataSource = RemoteDataSource.getInstance();
        this.localDataSource = LocalDataSource.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void getNews(int page) {
        // Page 0 shows no indicator here, because the fragment sets the refresh spinner itself
        // before it requests the first page.
        if (page != 0)
            view.showLoadingIndicator(false);

        // LikesMarker runs first and gets the current liked ids, so each page is marked against
        // the likes as they stand when the request is made.
        remoteDataSource.getNews(getTypeQuery(), page, getLangQuery())
                .flatMap(new LikesMarker(localDataSource.likesPostsIds))
                .flatMap(new NewsCleaner())
                .subscribe(new SingleObserverWrapper<NewsResponse>(view, disposables) {

                    @Override
                    public void onComplete(NewsResponse newsResponse) {
                        if (newsResponse == null)
                            return;

                        if (!newsResponse.getSuccess()) {
                            view.showErrorCustomToast(newsResponse.getMessage());
                            return;
                        }

                        //if this is the starting page of this request, clear the local storage
                        if (page == 0)
                            localDataSource.allNews.clear();

                        //add news to the allNews in the localStorage
                        for (News news : newsResponse.getNewsList()) {
                            // Duplicates are checked with contains, so News.equals decides whether
                            // an item that is already listed is skipped.
                            if (!localDataSource.allNews.contains(news))
                                localDataSource.allNews.add(news);
                        }

                        // The whole merged list is passed, not only the new page, and the page
                        // number lets the view tell a first load from a further one.
                        view.onNewsLoaded(localDataSource.allNews, page);
                    }
                });
    }

    @Override
    public void getNewsSources() {
        remoteDataSource.getNewsSources().subscribe(new SingleObserverWrapper<NewsSourcesResponse>(view, disposables) {
            @Override
            public void onComplete(NewsSourcesResponse newsSourcesResponse) {
                if (newsSourcesResponse != null)
                    view.onNewsSourcesLoaded(newsSourcesResponse.getNewsSourceList());
            }
        });
    }

    @Override
    public void saveSelectedNews(News news) {
        //save the selected news to the local storage
        localDataSource.selectedNews = news;
    }

    @Override
    public void markAsLiked(Integer postId) {
        //add this post id to the likesPostsIds in the local storage..
        if (!localDataSource.likesPostsIds.contains(postId))
            localDataSource.likesPostsIds.add(postId);
    }

    @Override
    public void markAsUnLiked(Integer postId) {
        //remove it from the likesPostsIds in the local storage..
        localDataSource.likesPostsIds.remove(postId);
    }

    private String getTypeQuery() {
        ArrayList<Filter> newsFilters = localDataSource.newsTypesFilters;

        StringBuilder types = new StringBuilder();
        for (Filter filter : newsFilters) {
            if (filter.isChecked())
                types.append(",").append(filter.toString());
        }

        // substring(1) drops the leading comma, so checked types A and B give ",A,B" and then
        // "A,B". At least one type filter must be checked, or the builder is empty.
        return types.substring(1);
    }

    private String getLangQuery() {
        ArrayList<Filter> newsFilters = localDataSource.newsLangsFilters;

        // This needs at least two language filters. It returns null when both or neither are
        // checked, and otherwise returns the single checked one.
        if (newsFilters.get(0).isChecked() && newsFilters.get(1).isChecked())
            return null;

        if (newsFilters.get(0).isChecked())
            return newsFilters.get(0).toString();
        else if (newsFilters.get(1).isChecked())
            return newsFilters.get(1).toString();

        return null;
    }

    @Override
    public void unsubscribe() {
        // clear() disposes the pending requests but keeps the container usable, so later calls to
        // getNews can register new observers.
        disposables.clear();
    }
}
