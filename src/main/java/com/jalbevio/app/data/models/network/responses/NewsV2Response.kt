/*
 * Holds the news result, read from the JSON key "result" into newsResult.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.NewsResultRemote

data class NewsV2Response(
    @SerializedName("result")
    val newsResult: NewsResultRemote
)
