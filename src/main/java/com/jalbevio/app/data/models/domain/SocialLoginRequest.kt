/*
 * Profile, provider and uuid for a social sign-in; only notificationToken may be null.
 */
package com.jalbevio.app.data.models.domain

data class SocialLoginRequest(
    val notificationToken: String?,
    val email: String,
    val firstName: String,
    val lastName: String,
    val loginProvider: String,
    val pictureUrl:String,
    val uuid : String
)
