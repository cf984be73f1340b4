/*
 * Fetches a source's profile and its paged news from the remote data source and reports the
 * results to the view, showing and hiding the matching loading indicator around each request. News
 * pages lose every item without an image before they reach the view. Each subscription goes
 * through a SingleObserverWrapper built with the view and one shared CompositeDisposable, which
 * unsubscribe clears.
 */
package com.jalbevio.app.ui.sourceProfile;

import android.annotation.SuppressLint;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;
import com.jalbevio.app.models.objects.SourceProfileResponse;
import com.jalbevio.app.models.remote.RemoteDataSource;
import com.jalbevio.app.observersWrappers.SingleObserverWrapper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class SourceProfilePresenter implements SourceProfileContract.Presenter {
    private SourceProfileContract.View view;
    private RemoteDataSource remoteDataSource;
    private LocalDataSource localDataSource;
    private CompositeDisposable disposables;

    public SourceProfilePresenter(SourceProfileContract.View view) {
        this.view = view;
        this.remoteDataSource = RemoteDataSource.getInstance();
        this.localDataSource = LocalDataSource.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSourceProfileInfo(String name) {
        view.showProfileLoadingIndicator();
        remoteDataSource.getSourceProfileInfo(name).subscribe(new SingleObserverWrapper<SourceProfileResponse>(view, disposables) {
            @Override
            public void onComplete(SourceProfileResponse sourceProfileResponse) {
                // Only a non-null profile reaches the view; the profile shimmer is hidden either
                // way.
                if(sourceProfileResponse.getSourceProfile() != null){
                    view.onProfileInfoLoaded(sourceProfileResponse.getSourceProfile());
                }
                view.hideProfileLoadingIndicator();
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getNewsBySourceName(String name, int page, String sourceLang) {
        // Page 0 uses the full-list placeholder and any later page uses the smaller pagination
        // bar. The same page value picks which one is hidden on completion.
        if(page == 0) {
            view.showNewsLoadingIndicator();
        } else{
            view.showNewsPaginationLoadingIndicator();
        }
        remoteDataSource.getNewsBySourceName(name, page, sourceLang).flatMap(new Function<NewsResponse, SingleSource<NewsResponse>>() {
            @Override
            public SingleSource<NewsResponse> apply(NewsResponse newsResponse) {
                // The filtered list replaces the response's list, so a page may arrive shorter
                // than requested, or empty.
                newsResponse.setNewsList(removeWithoutImages(newsResponse.getNewsList()));
                return Single.just(newsResponse);
            }
        }).subscribe(new SingleObserverWrapper<NewsResponse>(view, disposables) {
            @Override
            public void onComplete(NewsResponse newsResponse) {
                // onNewsLoaded runs before the indicator is hidden; for page 0 it has already
                // attached the news adapter and started the page 1 request.
                view.onNewsLoaded(newsResponse.getNewsList(), page);
                if(page == 0) {
                    view.hideNewsLoadingIndicator();
                }else {
                    view.hideNewsPaginationLoadingIndicator();
                }
            }
        });
    }

    private ArrayList<News> removeWithoutImages(ArrayList<News> newsList) {
        // Builds a new list and keeps the surviving items in their original order.
        ArrayList<News> filteredNewsList = new ArrayList<>();
        for (News n : newsList) {
            if (hasImage(n)) {
                filteredNewsList.add(n);
            }
        }
        return filteredNewsList;
    }

    private boolean hasImage(News n) {
        // An item counts as having an image only with non-null image info and an image string that
        // is not blank, so an img of "  " is dropped.
        return n.getImageInfo() != null && n.getImg() != null && !n.getImg().trim().isEmpty();
    }


    @Override
    public void unsubscribe() {
        // clear disposes every tracked subscription but leaves the container usable for later
        // requests.
        disposables.clear();
    }

}
