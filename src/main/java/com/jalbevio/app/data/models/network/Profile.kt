/*
 * User profile read from JSON, where fname and lname may be missing and default to null.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("fname") val fName: String? = null,
    @SerializedName("lname") val lName: String? = null,
    @SerializedName("mentionName") val mentionName: String,
    @SerializedName("picture") val picture: String
)
