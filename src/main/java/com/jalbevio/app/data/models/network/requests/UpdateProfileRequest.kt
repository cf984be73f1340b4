/*
 * Profile update body: an email plus nested profile fields, each nullable and defaulting to an
 * empty string.
 */
package com.jalbevio.app.data.models.network.requests

data class UpdateProfileRequest (
    val email: String? = "",
    val profile: Profile? = Profile(),
) {
    data class Profile(
        val fname: String? = "",
        val lname: String? = "",
        val country: String? = "",
        val picture: String? = "",
        val language: String? = "",
    )
}
