/*
 * Wraps the list of news sources found under the JSON key data. The list is null when that key is
 * absent.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsSourcesResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<NewsSource> newsSourceList;

    public ArrayList<NewsSource> getNewsSourceList() {
        return newsSourceList;
    }
}
