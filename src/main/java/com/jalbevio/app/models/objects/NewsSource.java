/*
 * Gson model for one news source entry, with snake_case JSON keys mapped onto private fields that
 * are read and written through plain getters and setters.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsSource {

    /**
     * Every field is a String, maxPostDate included, so any date stays unparsed text; a field
     * whose key is absent from the JSON stays null.
     */
    @SerializedName("source_name")
    @Expose
    private String sourceName;
    @SerializedName("source_image")
    @Expose
    private String sourceImage;
    @SerializedName("source_lang")
    @Expose
    private String sourceLang;
    @SerializedName("source_category")
    @Expose
    private String sourceCategory;
    /**
     * Unlike the other keys, this one is camelCase in the JSON, so the serialized name must keep
     * that exact spelling.
     */
    @SerializedName("maxPostDate")
    @Expose
    private String maxPostDate;
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    public String getSourceLang() {
        return sourceLang;
    }

    public void setSourceLang(String sourceLang) {
        this.sourceLang = sourceLang;
    }

    public String getSourceCategory() {
        return sourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public String getMaxPostDate() {
        return maxPostDate;
    }

    public void setMaxPostDate(String maxPostDate) {
        this.maxPostDate = maxPostDate;
    }


}
