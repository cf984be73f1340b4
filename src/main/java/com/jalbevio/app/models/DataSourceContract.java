/*
 * Declares the data operations the app needs: paged news by category or by source, the list of
 * news sources, one source's profile, leagues for a date, trending topics and keyword search. Each
 * returns a one-shot Single except elasticSearch, whose Observable can emit several lists over
 * time.
 */
package com.jalbevio.app.models;

import com.jalbevio.app.models.objects.LeaguesResponse;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;
import com.jalbevio.app.models.objects.NewsSourcesResponse;
import com.jalbevio.app.models.objects.SourceProfileResponse;
import com.jalbevio.app.models.objects.Topic;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

public interface DataSourceContract {

    Single<NewsResponse> getNews(String category, int page, String language);

    Single<NewsResponse> getNewsBySourceName(String sourceName, int page, String lang);

    Single<NewsSourcesResponse> getNewsSources();

    Single<SourceProfileResponse> getSourceProfileInfo(String sourceName);

    Single<LeaguesResponse> getLeagues(String date);

    Observable<ArrayList<News>> elasticSearch(String keyword, int page);

    Single<ArrayList<Topic>> getTrendingTopics(String lang);
}
