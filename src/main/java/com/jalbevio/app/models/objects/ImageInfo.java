/*
 * Gson maps the JSON keys "0" and "1" onto width and height; either stays null if its key is
 * absent.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageInfo {

    @SerializedName("0")
    @Expose
    public Integer width;
    @SerializedName("1")
    @Expose
    public Integer height;

}
