/*
 * Declares what the trending filter sheet needs from its presenter: load the language filters and
 * save an edited list back.
 */
package com.jalbevio.app.ui.trendingFilter;

import com.jalbevio.app.models.objects.Filter;

import java.util.ArrayList;

public interface TrendingFiltersContract {

    interface Presenter {
        ArrayList<Filter> loadLangsFilters();
        void saveCurrentFilters(ArrayList<Filter> filtersList);
    }

}
