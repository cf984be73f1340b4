/*
 * Models one news item read from JSON, with Gson's SerializedName linking each Kotlin name to its
 * wire key, such as newsSource to source_info. Nested objects map to LangRemote, NewsTypeRemote
 * and NewsSourceRemote.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only imageUrl is nullable, and the untyped videoUrls elements keep whatever shape Gson gives
 * them.
 */
data class NewsV2Remote(
    @SerializedName("id_str") val id: String,
    @SerializedName("video_urls") val videoUrls: List<Any>,
    @SerializedName("keywords") val keywords: List<String>,
    @SerializedName("total_views") val totalViews: Int,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("lang") val lang: LangRemote,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: NewsTypeRemote,
    @SerializedName("source_info") val newsSource: NewsSourceRemote,
    @SerializedName("source_image") val sourceImageUrl: String,
    @SerializedName("crawling_url") val crawlingUrl: String,
    @SerializedName("source_url") val sourceUrl: String,
    @SerializedName("content") val content: String,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("source_name") val sourceName: String,
)
