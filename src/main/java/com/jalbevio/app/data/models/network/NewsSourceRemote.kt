/*
 * Gson model of the source of a news item; every field is nullable, so absent JSON keys stay null,
 * and screen_name maps to screenName.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class NewsSourceRemote(
    @SerializedName("description")
    val description: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("screen_name")
    val screenName: String?,
    @SerializedName("location")

    val location: String?,
    @SerializedName("url")
    val url: String?
) {

}
