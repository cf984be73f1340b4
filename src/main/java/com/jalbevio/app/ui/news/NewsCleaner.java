/*
 * Removes from a response every news item that lacks image info or a non-blank image URL. The kept
 * items go into a new list in their original order, and the response is passed on as a Single so
 * it can be used in an RxJava flatMap.
 */
package com.jalbevio.app.ui.news;

import androidx.annotation.NonNull;

import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class NewsCleaner implements Function<NewsResponse, SingleSource<NewsResponse>> {

    @Override
    public SingleSource<NewsResponse> apply(NewsResponse newsResponse) {
        newsResponse.setNewsList(removeWithoutImages(newsResponse.getNewsList()));
        return Single.just(newsResponse);
    }

    @NonNull
    private ArrayList<News> removeWithoutImages(ArrayList<News> newsList) {
        ArrayList<News> cleanNewsList = new ArrayList<>();
        for (News news : newsList) {
            if (hasImage(news))
                cleanNewsList.add(news);
        }
        return cleanNewsList;
    }

    private boolean hasImage(News news) {
        // The null checks come before trim, so a null URL or null imageInfo drops the item instead
        // of throwing.
        return news.getImageInfo() != null && news.getImg() != null && !news.getImg().trim().isEmpty();
    }
}
