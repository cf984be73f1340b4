/*
 * Holds coach details from JSON, with coachAge kept as a String rather than a number.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

data class RemoteCoach(
    @SerializedName("coach_age") val coachAge: String,
    @SerializedName("coach_country") val coachCountry: String,
    @SerializedName("coach_name") val coachName: String
)
