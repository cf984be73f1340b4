/*
 * Login reply splitting the JSON into a tokens wrapper under "tokens" and the user under
 * "userData".
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteTokensWrapper
import com.jalbevio.app.data.models.network.RemoteUser

data class LoginResponse(
    @SerializedName("tokens")
    val tokens: RemoteTokensWrapper,

    @SerializedName("userData")
    val userData: RemoteUser
    )
