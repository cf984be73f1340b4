package com.jalbevio.app.data.models.network

import com.jalbevio.app.data.models.network.responses.UpdateProfileResponse

/**
 * The "tokens" object of the auth responses, the same accessToken and refreshToken pair the
 * profile response carries.
 */
typealias RemoteTokensWrapper = UpdateProfileResponse.Profile.Tokens
