/*
 * Defines the user data operations: registration, login, social login, token refresh and password
 * reset, plus loading and caching following info and querying the saved session. Asynchronous work
 * is exposed as RxJava Single or Completable.
 */
package com.jalbevio.app.data.sources.user

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.TokensWrapper
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.domain.UserWrapper
import io.reactivex.Completable
import io.reactivex.Single

interface UserRepo {
    fun loadUserFollowingInfoFromRemote(): Single<UserFollowingsWrapper>
    /**
     * Saving and reading the cached following info are synchronous, unlike loading it from remote.
     */
    fun saveUserFollowingInfo(userFollowingsWrapper: UserFollowingsWrapper)
    fun getUserFollowingInfoFromCache(): UserFollowingsWrapper
    fun register(user: User): Completable
    fun login(user: User): Single<User>
    fun refreshToken(email: String, refreshToken: String): Single<TokensWrapper>
    fun saveUserInfo(user: User): Completable
    fun requestPasswordReset(user: User): Completable
    fun socialLogin(socialLoginRequest: SocialLoginRequest): Single<User>
    fun getSavedUser(): Single<UserWrapper>
    /**
     * Logout is synchronous and returns nothing, unlike the other session calls.
     */
    fun logout()
    fun isUserLoggedIn(): Single<Boolean>
}
