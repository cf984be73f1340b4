/*
 * Gson turns RemoteSocialLoginRequest into JSON under the SerializedName keys.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * Two keys differ from the Kotlin names: device_id carries notificationToken and name carries
 * loginProvider.
 */
data class RemoteSocialLoginRequest(
    @SerializedName("device_id")
    val notificationToken: String?,

    @SerializedName("email")
    val email: String,

    @SerializedName("fname")
    val firstName: String,

    @SerializedName("lname")
    val lastName: String,

    @SerializedName("name")
    val loginProvider: String,

    @SerializedName("picture")
    val pictureUrl: String,

    @SerializedName("uuid")
    val uuid: String
)
