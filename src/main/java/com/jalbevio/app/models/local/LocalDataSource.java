/*
 * Process-wide in-memory holder for the selected news item, the loaded news, liked post ids, three
 * filter lists and one shared Gson instance. The single instance is created on the first
 * getInstance call and reused after that.
 */
package com.jalbevio.app.models.local;

import com.google.gson.Gson;
import com.jalbevio.app.models.objects.Filter;
import com.jalbevio.app.models.objects.News;

import java.util.ArrayList;

public class LocalDataSource {

    private static LocalDataSource ourInstance;
    public News selectedNews;
    public ArrayList<News> allNews = new ArrayList<>();
    /**
     * Unlike the lists beside it, this starts as null and stays null until something assigns it.
     */
    public ArrayList<Integer> likesPostsIds;

    public ArrayList<Filter> newsLangsFilters = new ArrayList<>();
    public ArrayList<Filter> newsTypesFilters = new ArrayList<>();
    public ArrayList<Filter> trendingLangsFilters = new ArrayList<>();

    private Gson jsonFactory;

    private LocalDataSource() {
        jsonFactory = new Gson();
    }

    public static LocalDataSource getInstance() {
        if (ourInstance == null) {
            ourInstance = new LocalDataSource();
        }
        return ourInstance;
    }

    public Gson getJsonFactory() {
        return jsonFactory;
    }
}
