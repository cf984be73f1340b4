/*
 * Carries a user's JSON fields under the keys in each @SerializedName. All are nullable and
 * default to null, so any subset can be built or sent.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteUser(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("fname")
    val fName: String? = null,
    @SerializedName("lname")
    val lName: String? = null,
    @SerializedName("profile")
    val profile: Profile? = null
)
