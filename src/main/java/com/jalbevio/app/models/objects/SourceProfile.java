/*
 * Gson model for one news source's profile: name, category, image, and total views and posts, read
 * and written through plain getters and setters.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SourceProfile {

    @SerializedName("source_name")
    @Expose
    private String sourceName;
    /**
     * Counts are boxed Integers, so a missing key leaves null rather than 0, and unboxing that
     * null into an int throws NullPointerException.
     */
    @SerializedName("total_views")
    @Expose
    private Integer totalViews;
    @SerializedName("total_posts")
    @Expose
    private Integer totalPosts;
    @SerializedName("source_category")
    @Expose
    private String sourceCategory;
    /**
     * The image is kept as the raw string from the JSON; nothing here checks or loads it.
     */
    @SerializedName("source_image")
    @Expose
    private String sourceImage;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Integer getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(Integer totalViews) {
        this.totalViews = totalViews;
    }

    public Integer getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(Integer totalPosts) {
        this.totalPosts = totalPosts;
    }

    public String getSourceCategory() {
        return sourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }


}
