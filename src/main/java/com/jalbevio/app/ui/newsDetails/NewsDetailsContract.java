/*
 * Declares what the news details sheet asks its presenter: mode, selected item, image link.
 */
package com.jalbevio.app.ui.newsDetails;

import com.jalbevio.app.models.objects.News;

public interface NewsDetailsContract {
    interface Presenter {
        boolean isWebViewOnly();
        News getSelectedNews();
        String getNewsImage();
    }
}
