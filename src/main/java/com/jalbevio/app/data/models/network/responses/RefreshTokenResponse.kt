/*
 * Gson model for a token-refresh reply, holding the token wrapper found under the "tokens" key.
 */
package com.jalbevio.app.data.models.network.responses

import com.google.gson.annotations.SerializedName
import com.jalbevio.app.data.models.network.RemoteTokensWrapper

data class RefreshTokenResponse(
    @SerializedName("tokens")
    val tokens: RemoteTokensWrapper
)
