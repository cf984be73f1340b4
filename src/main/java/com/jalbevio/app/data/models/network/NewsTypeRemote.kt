/*
 * News type that Gson reads and writes as a lowercase string; "article" is the only value.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

import java.util.Locale

enum class NewsTypeRemote {
     @SerializedName("article")
    ARTICLE,
    ;

    /**
     * Lowercasing with Locale.ENGLISH turns ARTICLE into "article", the same string as its JSON
     * name.
     */
    override fun toString(): String = name.lowercase(Locale.ENGLISH)
}
