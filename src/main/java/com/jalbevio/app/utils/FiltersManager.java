/*
 * Keeps filter lists as Gson JSON in the "filtersPref" shared preferences, one key each for news
 * languages, trending languages and news types. The first time a key is missing, its getter builds
 * defaults, saves them and returns them; later calls parse the stored JSON. One instance is
 * created on the first request and kept in a static field.
 */
package com.jalbevio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbevio.app.models.objects.Filter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FiltersManager {

    private static FiltersManager filtersManager;

    private SharedPreferences filtersPref;
    private Gson jsonFactory;
    private Type type;

    private FiltersManager(Context context, Gson jsonFactory) {
        filtersPref = context.getSharedPreferences("filtersPref", Context.MODE_PRIVATE);
        this.jsonFactory = jsonFactory;
        // The TypeToken carries the generic ArrayList<Filter> type, so Gson builds Filter elements
        // rather than maps.
        type = new TypeToken<ArrayList<Filter>>() {}.getType();
    }

    /**
     * Only the first call's arguments are used; later calls get the same instance whatever they
     * pass. Only the preferences obtained from the context are kept, not the context.
     */
    public static FiltersManager getFiltersManager(Context context, Gson jsonFactory) {
        if (filtersManager == null) {
            filtersManager = new FiltersManager(context, jsonFactory);
        }
        return filtersManager;
    }

    public void saveNewsLangsFilters(ArrayList<Filter> filterList) {
        String mFiltersList = jsonFactory.toJson(filterList);

        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // get already sees the new JSON.
        this.filtersPref.edit()
                .putString("langsArray", mFiltersList)
                .apply();
    }

    public void saveTrendingLangsFilters(ArrayList<Filter> filterList) {
        String mFiltersList = jsonFactory.toJson(filterList);

        this.filtersPref.edit()
                .putString("trendingLangsArray", mFiltersList)
                .apply();
    }

    public ArrayList<Filter> getNewsLangsFilters() {
        String mFiltersList = this.filtersPref.getString("langsArray", null);

        if (mFiltersList == null) {
            // The defaults are saved at once, so later calls read them back from JSON instead of
            // rebuilding them.
            ArrayList<Filter> filtersList = initLangsFilters();
            saveNewsLangsFilters(filtersList);
            return filtersList;
        }

        // Each call parses a new list, so edits to it are kept only once they are passed to the
        // matching save.
        return jsonFactory.fromJson(mFiltersList, type);
    }

    public ArrayList<Filter> getTrendingLangsFilters() {
        String mFiltersList = this.filtersPref.getString("trendingLangsArray", null);

        if (mFiltersList == null) {
            ArrayList<Filter> filtersList = initLangsFilters();
            saveTrendingLangsFilters(filtersList);
            return filtersList;
        }

        return jsonFactory.fromJson(mFiltersList, type);
    }

    public void saveNewsTypesFilters(ArrayList<Filter> filterList) {
        String mFiltersList = jsonFactory.toJson(filterList);

        this.filtersPref.edit()
                .putString("typesArray", mFiltersList)
                .apply();
    }

    public ArrayList<Filter> getNewsTypesFilters() {
        String mFiltersList = this.filtersPref.getString("typesArray", null);

        if (mFiltersList == null) {
            ArrayList<Filter> filtersList = initTypesFilters();
            saveNewsTypesFilters(filtersList);
            return filtersList;
        }

        return jsonFactory.fromJson(mFiltersList, type);
    }

    private ArrayList<Filter> initTypesFilters() {
        ArrayList<Filter> filtersList = new ArrayList<>();

        int id = Filter.TYPE_ARTICLES;
        // id++ yields TYPE_ARTICLES and then the next two integers, all three checked.
        filtersList.add(new Filter(id++, true));
        filtersList.add(new Filter(id++, true));
        filtersList.add(new Filter(id++, true));

        return filtersList;
    }

    private ArrayList<Filter> initLangsFilters() {
        ArrayList<Filter> filtersList = new ArrayList<>();

        int id = Filter.LANG_EN;
        // Yields LANG_EN and LANG_EN + 1, both checked.
        filtersList.add(new Filter(id++, true));
        filtersList.add(new Filter(id++, true));

        return filtersList;
    }
}
