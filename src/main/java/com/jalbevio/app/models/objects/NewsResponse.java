/*
 * Carries one feed response parsed by Gson: a success flag, a message, and the items under the
 * data key.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of feed items; success false comes with a message to show.
 */
public class NewsResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<News> newsList;

    /**
     * success is a primitive, so a response without that key reads as false.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This is null when data is absent. setNewsList replaces the list reference that this response
     * holds.
     */
    public ArrayList<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<News> newsList) {
        this.newsList = newsList;
    }
}
