package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A trending topic: the entity people write about.
 */
public class Topic {

    @SerializedName("entity")
    @Expose
    private String entity;

    public String getEntity() {
        return entity;
    }
}
