/*
 * Pairs the main screen's view with a presenter that is resumed with a context and writes likes
 * and filters to storage.
 */
package com.jalbevio.app.ui.main;

import android.content.Context;

import com.jalbevio.app.common.BasePresenter;
import com.jalbevio.app.common.BaseView;

public interface MainActivityContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter{
        void onResume(Context context);
        void saveLikesToDeviceStorage();
        void saveFiltersToDeviceStorage();
    }
}
