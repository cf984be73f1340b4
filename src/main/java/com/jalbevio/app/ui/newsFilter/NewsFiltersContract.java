/*
 * Declares what the filters sheet asks its presenter: load the stored type and language filters,
 * and save edited lists back.
 */
package com.jalbevio.app.ui.newsFilter;

import com.jalbevio.app.models.objects.Filter;

import java.util.ArrayList;

public interface NewsFiltersContract {
    interface Presenter {
        ArrayList<Filter> loadTypesFilters();
        ArrayList<Filter> loadLangsFilters();
        void saveCurrentFilters(ArrayList<Filter> langsFilters, ArrayList<Filter> typesFilters);
    }
}
