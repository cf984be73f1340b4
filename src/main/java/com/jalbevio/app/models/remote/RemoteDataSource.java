/*
 * Gives the app one shared entry point to three remote HTTP APIs, whose proxies are built once
 * through ServiceBuilder. Each method delegates to one interface method with the same arguments
 * and adds two schedulers: the request runs on RxJava's io scheduler, and results and errors are
 * delivered on the Android main thread. Nothing is cached, and each subscription sends a new
 * request, so callers decide when the network is hit by when they subscribe.
 */
package com.jalbevio.app.models.remote;

import com.jalbevio.app.models.DataSourceContract;
import com.jalbevio.app.models.objects.LeaguesResponse;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;
import com.jalbevio.app.models.objects.NewsSourcesResponse;
import com.jalbevio.app.models.objects.SourceProfileResponse;
import com.jalbevio.app.models.objects.Topic;
import com.jalbevio.app.models.remote.retrofit.AIBackendApi;
import com.jalbevio.app.models.remote.retrofit.BackendApi;
import com.jalbevio.app.models.remote.retrofit.LiveScoresApi;
import com.jalbevio.app.models.remote.retrofit.ServiceBuilder;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RemoteDataSource implements DataSourceContract
{

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static RemoteDataSource instance;
    private BackendApi backendApi;
    private AIBackendApi aiBackendApi;
    private LiveScoresApi liveScoresApi;

    /**
     * Private so that instances come only from getInstance. Each API proxy is built here once and
     * reused for every later call.
     */
    private RemoteDataSource()
    {
        backendApi       = ServiceBuilder.buildService(BackendApi.class);
        aiBackendApi     = ServiceBuilder.buildAiService(AIBackendApi.class);
        liveScoresApi    = ServiceBuilder.buildLiveScoresService(LiveScoresApi.class);
    }

    /**
     * Builds the instance on the first call and returns that same instance on every call after it.
     */
    public static RemoteDataSource getInstance()
    {
        if(instance == null)
        {
            instance = new RemoteDataSource();
        }
        return instance;
    }

    /**
     * subscribeOn moves the blocking network call off the subscribing thread. observeOn lets
     * observers touch views directly. The same pairing is repeated in every method below.
     */
    @Override
    public Single<NewsResponse> getNews(String category, int page, String language)
    {
        return backendApi.getNews(category,page,language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ArrayList<Topic>> getTrendingTopics(String lang)
    {
        return aiBackendApi.getTrendingTopics(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an Observable rather than a Single, so it is consumed with an Observer instead of a
     * SingleObserver.
     */
    @Override
    public Observable<ArrayList<News>> elasticSearch(String userQuery, int page)
    {
        return aiBackendApi.elasticSearch(userQuery,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<SourceProfileResponse> getSourceProfileInfo(String sourceName)
    {
        return backendApi.getSourceProfileInfo(sourceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<NewsResponse> getNewsBySourceName(String sourceName, int page, String lang)
    {
        return backendApi.getNewsBySourceName(sourceName,page,lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<NewsSourcesResponse> getNewsSources()
    {
        return backendApi.getNewsSources()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the live-scores proxy, whose base URL differs from those of the other two services.
     */
    @Override
    public Single<LeaguesResponse> getLeagues(String date)
    {
        return liveScoresApi.getLeagues(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
