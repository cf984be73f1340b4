/*
 * Reads and replaces the trending language list held in a field of the LocalDataSource singleton.
 * Lists are passed through as they are, so load returns that shared list and save makes the
 * caller's list the stored one.
 */
package com.jalbevio.app.ui.trendingFilter;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.Filter;

import java.util.ArrayList;

public class TrendingFiltersPresenter implements TrendingFiltersContract.Presenter{

    private LocalDataSource localDataSource;

    public TrendingFiltersPresenter() {
        this.localDataSource = LocalDataSource.getInstance();
    }

    @Override
    public ArrayList<Filter> loadLangsFilters() {
        // Hands back the stored list itself; the sheet copies its entries before editing them.
        return localDataSource.trendingLangsFilters;
    }

    @Override
    public void saveCurrentFilters(ArrayList<Filter> filtersList) {
        localDataSource.trendingLangsFilters = filtersList;
    }

}
