/*
 * Profile image change reply: nullable message and picture, defaulting to empty strings.
 */
package com.jalbevio.app.data.models.network.responses

data class ChangeProfileImageResponse(
    val msg: String? = "",
    val picture: String? = ""
)
