/*
 * Immutable user record; every field, including password and tokens, is nullable and defaults to
 * null.
 */
package com.jalbevio.app.data.models.db

data class DbUser(
    val id: String? = null,
    val email: String? = null,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val mentionName: String? = null,
    val pictureUrl: String? = null
)
