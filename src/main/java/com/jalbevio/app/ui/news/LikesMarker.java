/*
 * Marks the news items in a response as liked when their id is in a given list of liked post ids,
 * then passes the same response on as a Single so it can be used in an RxJava flatMap.
 */
package com.jalbevio.app.ui.news;

import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class LikesMarker implements Function<NewsResponse, SingleSource<NewsResponse>> {

    private ArrayList<Integer> likesPostsIds;

    public LikesMarker(ArrayList<Integer> likesPostsIds) {
        this.likesPostsIds = likesPostsIds;
    }

    @Override
    public SingleSource<NewsResponse> apply(NewsResponse newsResponse) {
        for (News news : newsResponse.getNewsList()) {
            Integer newsId = news.getId();
            // The match uses Integer equality. Items not in the list are left as they are and are
            // never set back to unliked.
            if (likesPostsIds.contains(newsId))
                news.setLiked(true);
        }
        return Single.just(newsResponse);
    }
}
