/*
 * Implements UserRepo by pure delegation. Network operations go to the remote source, and
 * persistence and session queries go to the local source. No method combines the two, so following
 * info loaded from remote is cached only when a caller passes it to saveUserFollowingInfo.
 */
package com.jalbevio.app.data.sources.user

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.TokensWrapper
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.domain.UserWrapper
import com.jalbevio.app.data.sources.user.local.UserLocalDataSource
import com.jalbevio.app.data.sources.user.remote.UserRemoteDataSource
import io.reactivex.Completable
import io.reactivex.Single

class UserRepoImpl(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource) : UserRepo {
    /**
     * This layer adds no retry or error mapping, so the remote Single's result or error passes
     * through unchanged.
     */
    override fun loadUserFollowingInfoFromRemote(): Single<UserFollowingsWrapper> =
        userRemoteDataSource.loadUserFollowingInfo()

    /**
     * The expression body takes its return type from the local source's method.
     */
    override fun saveUserFollowingInfo(userFollowingsWrapper: UserFollowingsWrapper) =
        userLocalDataSource.saveUserFollowingInfo(userFollowingsWrapper)

    override fun getUserFollowingInfoFromCache(): UserFollowingsWrapper =
        userLocalDataSource.getUserFollowingInfoFromCache()

    override fun register(user: User): Completable =
        userRemoteDataSource.register(user)

    override fun login(user: User): Single<User> =
        userRemoteDataSource.login(user)

    override fun refreshToken(email: String, refreshToken: String): Single<TokensWrapper> =
        userRemoteDataSource.refreshToken(email, refreshToken)

    /**
     * login and socialLogin do not call this, so storing the returned User is left to the caller.
     */
    override fun saveUserInfo(user: User): Completable =
        userLocalDataSource.saveUserInfo(user)

    override fun requestPasswordReset(user: User): Completable =
        userRemoteDataSource.requestPasswordReset(user)

    override fun socialLogin(socialLoginRequest: SocialLoginRequest): Single<User> =
        userRemoteDataSource.socialLogin(socialLoginRequest)

    override fun getSavedUser(): Single<UserWrapper> =
        userLocalDataSource.getSavedUser()

    /**
     * Session clearing is handled entirely by the local source, and no remote call is made here.
     */
    override fun logout() =
        userLocalDataSource.logout()

    override fun isUserLoggedIn(): Single<Boolean> =
        userLocalDataSource.isUserLoggedIn()
}
