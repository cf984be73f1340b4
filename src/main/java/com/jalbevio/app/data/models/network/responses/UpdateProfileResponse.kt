/*
 * Gson model for a profile-update reply: a message, plus the user record with its name details and
 * tokens.
 */
package com.jalbevio.app.data.models.network.responses

data class UpdateProfileResponse(
    val msg: String? = "",
    val profile: Profile? = Profile()
) {
    /**
     * Property names such as _id and total_views must match the JSON keys exactly, since no field
     * here is annotated.
     */
    data class Profile(
        val profile: Profile? = Profile(),
        val role: String? = "",
        val total_views: Int? = 0,
        val _id: String? = "",
        val email: String? = "",
        val createdAt: String? = "",
        val tokens: Tokens? = Tokens()
    ) {
        data class Profile(
            val fname: String? = "",
            val lname: String? = "",
            val mentionName: String? = "",
            val country: String? = "",
            val picture: String? = ""
        )

        data class Tokens(
            val refreshToken: String? = "",
            val accessToken: String? = ""
        )
    }
}
