package com.jalbevio.app.data.models.network.responses

/**
 * The profile endpoint answers with the same body as the profile update.
 */
typealias ProfileResponse = UpdateProfileResponse
