/*
 * Holds a user's account and session fields; every field is nullable and defaults to null, so any
 * subset can be built.
 */
package com.jalbevio.app.data.models.domain

data class User(
    val id: String? = null,
    val email: String? = null,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val mentionName: String? = null,
    val pictureUrl: String? = null,
)
