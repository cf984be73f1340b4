/*
 * Declares local storage for the logged-in user: saving, reading and the login check run as RxJava
 * Completable or Single, while logout and the followings cache are plain synchronous calls.
 */
package com.jalbevio.app.data.sources.user.local

import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.domain.UserWrapper
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Local data source for the logged-in user
 */
interface UserLocalDataSource {
    fun saveUserInfo(user: User): Completable
    fun getSavedUser(): Single<UserWrapper>
    fun logout()
    fun isUserLoggedIn() : Single<Boolean>
    fun saveUserFollowingInfo(userFollowingsWrapper: UserFollowingsWrapper)
    fun getUserFollowingInfoFromCache(): UserFollowingsWrapper
}
