/*
 * Gson model of an image: url is required, while width, height and type arrive as optional
 * strings.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class ImageRemote(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("type")
    val type: String?
) {

}
