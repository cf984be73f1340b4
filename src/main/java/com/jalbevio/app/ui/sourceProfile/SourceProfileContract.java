/*
 * Pairs a view and a presenter for a news source's profile screen: the view adds to the news view
 * a loaded-profile callback and show/hide pairs for three indicators, and the presenter fetches
 * the profile and paged news by name.
 */
package com.jalbevio.app.ui.sourceProfile;

import com.jalbevio.app.common.BasePresenter;
import com.jalbevio.app.models.objects.SourceProfile;
import com.jalbevio.app.ui.news.NewsContract;

public interface SourceProfileContract {

    interface View extends NewsContract.View{
        void onProfileInfoLoaded(SourceProfile profile);

        void showNewsLoadingIndicator();
        void hideNewsLoadingIndicator();

        void showProfileLoadingIndicator();
        void hideProfileLoadingIndicator();

        void showNewsPaginationLoadingIndicator();
        void hideNewsPaginationLoadingIndicator();
    }

    interface Presenter extends BasePresenter {
        void getSourceProfileInfo(String name);
        void getNewsBySourceName(String name, int page, String sourceLang);
    }
}
