/*
 * Holds one feed item as Gson reads it. Each annotated field takes the JSON key named in its
 * @SerializedName, and the getters return values as stored, so absent keys show up as null.
 * Identity comes from id alone, and liked is the only field with a setter.
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One feed item, the same item as another with its id. liked is not part of the JSON: it is
 * marked from the locally kept likes.
 */
public class News {

    /**
     * A boxed Integer, so a missing id stays null. Two items that both lack an id still count as
     * equal, since Objects.equals(null, null) is true, and both hash to 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("imageInfo")
    @Expose
    private ImageInfo imageInfo;
    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("srcUrl")
    @Expose
    private String srcUrl;
    /**
     * The JSON key 3bontUrl is read into jalbeVioUrl and returned by get3bontUrl.
     */
    @SerializedName("3bontUrl")
    @Expose
    private String jalbeVioUrl;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("postDate")
    @Expose
    private String postDate;
    @SerializedName("accountImg")
    @Expose
    private String accountImg;
    @SerializedName("sourceImage")
    @Expose
    private String sourceImage;

    private boolean liked;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public String get3bontUrl() {
        return jalbeVioUrl;
    }

    public String getLang() {
        return lang;
    }

    public String getCategory() {
        return category;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getAccountImg() {
        return accountImg;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * equals and hashCode ignore liked, so toggling it leaves an item's place in a HashSet or
     * HashMap unchanged.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        return other instanceof News && Objects.equals(id, ((News) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
