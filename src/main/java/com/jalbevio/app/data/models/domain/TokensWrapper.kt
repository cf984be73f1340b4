package com.jalbevio.app.data.models.domain

import com.jalbevio.app.data.models.network.responses.UpdateProfileResponse

/**
 * A fresh access and refresh token pair.
 */
typealias TokensWrapper = UpdateProfileResponse.Profile.Tokens
