/*
 * Reads and writes the news filter lists held in the LocalDataSource singleton. The load methods
 * return the stored lists themselves, not copies, and saving replaces both stored lists with the
 * ones given.
 */
package com.jalbevio.app.ui.newsFilter;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.Filter;

import java.util.ArrayList;

public class NewsFiltersPresenter implements NewsFiltersContract.Presenter {

    private LocalDataSource localDataSource;

    public NewsFiltersPresenter()
    {
        this.localDataSource = LocalDataSource.getInstance();
    }

    @Override
    public ArrayList<Filter> loadTypesFilters() {
        // Editing the returned list changes the stored filters directly, which is why the sheet
        // copies it first.
        return localDataSource.newsTypesFilters;
    }

    @Override
    public ArrayList<Filter> loadLangsFilters() {
        return localDataSource.newsLangsFilters;
    }


    @Override
    public void saveCurrentFilters(ArrayList<Filter> langsFilters, ArrayList<Filter> typesFilters) {
        localDataSource.newsLangsFilters = langsFilters;
        localDataSource.newsTypesFilters = typesFilters;
    }
}
