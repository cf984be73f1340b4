/*
 * One statistic row whose home and away values arrive as strings beside their type key.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteStatistic(

    @SerializedName("away")
    val away: String,

    @SerializedName("home")
    val home: String,

    @SerializedName("type")
    val type: String
)
