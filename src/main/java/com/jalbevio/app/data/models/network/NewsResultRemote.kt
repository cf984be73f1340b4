/*
 * One page of news, with the items under the JSON key "data" and the page number and page size.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class NewsResultRemote(
    @SerializedName("data")
    val newsList: List<NewsV2Remote>,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("page")
    val page: Int,
)
