/*
 * Backs the main screen. On creation it loads the saved liked post ids and the news and trending
 * filters into the shared LocalDataSource, and on request it writes them back through the likes
 * and filters managers. Between onResume and unsubscribe it observes network connectivity and
 * tells the view to show or hide its offline indicator.
 */
package com.jalbevio.app.ui.main;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.utils.FiltersManager;
import com.jalbevio.app.utils.LikesManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainActivityPresenter implements MainActivityContract.Presenter, Observer<Connectivity> {

    private LocalDataSource localDataSource;
    private MainActivityContract.View view;
    private LikesManager likesManager;
    private FiltersManager filtersManager;
    private CompositeDisposable disposables = new CompositeDisposable();

    public MainActivityPresenter(MainActivityContract.View view, Context context) {
        this.view = view;
        this.localDataSource = LocalDataSource.getInstance();
        likesManager = LikesManager.getLikesManager(context, localDataSource.getJsonFactory());
        filtersManager = FiltersManager.getFiltersManager(context, localDataSource.getJsonFactory());
        // The saved likes and filters are read back before the screens that use them start.
        localDataSource.likesPostsIds = likesManager.getLikedPostsIds();
        localDataSource.newsTypesFilters = filtersManager.getNewsTypesFilters();
        localDataSource.newsLangsFilters = filtersManager.getNewsLangsFilters();
        localDataSource.trendingLangsFilters = filtersManager.getTrendingLangsFilters();

    }

    @Override
    public void onResume(Context context) {
        // The watch runs on the io scheduler and reports on the main thread, where the view's
        // calls may touch widgets. Each call makes a new subscription, and its disposable arrives
        // through onSubscribe.
        ReactiveNetwork.observeNetworkConnectivity(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void saveLikesToDeviceStorage() {
        // Writes back whatever list currently sits in the shared data source, including changes
        // made since it was loaded.
        likesManager.saveLikedPostsIds(localDataSource.likesPostsIds);
    }

    @Override
    public void saveFiltersToDeviceStorage() {
        filtersManager.saveNewsTypesFilters(localDataSource.newsTypesFilters);
        filtersManager.saveNewsLangsFilters(localDataSource.newsLangsFilters);
        filtersManager.saveTrendingLangsFilters(localDataSource.trendingLangsFilters);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Collecting each disposable lets unsubscribe end every watch started by onResume.
        disposables.add(d);
    }

    @Override
    public void onNext(Connectivity value) {
        // Each change is pushed to the view, so the indicator follows the latest state.
        if (value.available()) {
            view.hideOfflineIndicator();
        } else {
            view.showOfflineIndicator();
        }
    }

    @Override
    public void onError(Throwable e) {
        //not used
    }

    @Override
    public void onComplete() {
        //not used
    }

    @Override
    public void unsubscribe() {
        // clear disposes the held subscriptions but leaves the container usable, so the next
        // onResume can add to it again. With dispose, later additions would be disposed at once.
        disposables.clear();
    }
}
