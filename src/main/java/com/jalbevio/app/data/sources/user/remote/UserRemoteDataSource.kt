/*
 * Declares server-side account operations in domain types, so callers pass and receive User,
 * SocialLoginRequest and token wrappers, never network models. Calls with no result return
 * Completable and the others return Single, so each call completes once.
 */
package com.jalbevio.app.data.sources.user.remote

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.TokensWrapper
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Remote Contract For User
 */
interface UserRemoteDataSource {
    fun register(user: User): Completable
    fun login(user: User): Single<User>
    fun refreshToken(email:String, refreshToken: String): Single<TokensWrapper>
    fun requestPasswordReset(user: User): Completable
    fun socialLogin(socialLoginRequest: SocialLoginRequest): Single<User>
    fun loadUserFollowingInfo(): Single<UserFollowingsWrapper>
}
