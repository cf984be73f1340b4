/*
 * Copies a social login request field by field between its domain and network shapes, using the
 * same seven fields in both directions, so a round trip gives back the same field values.
 */
package com.jalbevio.app.data.sources.user.mappers

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.network.RemoteSocialLoginRequest
import com.jalbevio.app.utils.Mapper

/**
 * Mapper between [RemoteSocialLoginRequest] and [SocialLoginRequest]
 */
class SocialLoginRequestMapper :
    Mapper<SocialLoginRequest, RemoteSocialLoginRequest> {

    /**
     * Each value is passed through unchanged; no field is checked or transformed here.
     */
    override fun map(input: SocialLoginRequest): RemoteSocialLoginRequest =
        RemoteSocialLoginRequest(
            notificationToken = input.notificationToken,
            email = input.email,
            firstName = input.firstName,
            lastName = input.lastName,
            loginProvider = input.loginProvider,
            pictureUrl = input.pictureUrl,
            uuid = input.uuid
        )

    override fun mapReversed(input: RemoteSocialLoginRequest): SocialLoginRequest =
        SocialLoginRequest(
            notificationToken = input.notificationToken,
            email = input.email,
            firstName = input.firstName,
            lastName = input.lastName,
            loginProvider = input.loginProvider,
            pictureUrl = input.pictureUrl,
            uuid = input.uuid
        )
}
