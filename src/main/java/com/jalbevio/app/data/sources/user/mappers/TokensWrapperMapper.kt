/*
 * Converts the token pair returned by the server into the domain TokensWrapper; only that
 * direction is supported.
 */
package com.jalbevio.app.data.sources.user.mappers

import com.jalbevio.app.data.models.domain.TokensWrapper
import com.jalbevio.app.data.models.network.RemoteTokensWrapper
import com.jalbevio.app.utils.Mapper

class TokensWrapperMapper : Mapper<TokensWrapper, RemoteTokensWrapper> {

    /**
     * Always throws IllegalStateException, so no caller can map domain tokens to the network form.
     */
    override fun map(input: TokensWrapper): RemoteTokensWrapper {
        throw IllegalStateException("Not Applicable")
    }

    override fun mapReversed(input: RemoteTokensWrapper): TokensWrapper {
        val refreshToken = input.refreshToken
        val accessToken = input.accessToken
        return TokensWrapper(
            accessToken = accessToken,
            refreshToken = refreshToken
        )
    }


}
