/*
 * Connects the domain User to the storage behind LocalUserContract, converting with the injected
 * mapper in both directions. Each Rx-returning method wraps its work in fromCallable, so nothing
 * is read or written until subscription, and the work runs on whatever scheduler the caller picks.
 * The followings cache lives only in this object's memory.
 */
package com.jalbevio.app.data.sources.user.local

import com.jalbevio.app.data.models.db.DbUser
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.domain.UserWrapper
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.Mapper
import io.reactivex.Completable
import io.reactivex.Single

class UserLocalDataSourceImpl(
    private val localUserContract: LocalUserContract,
    private val userDbMapper: Mapper<User, DbUser>
) : UserLocalDataSource {

    /**
     * Starts with two empty lists, so reading the cache before any save returns an empty wrapper,
     * never null.
     */
    private var userFollowingsWrapper: UserFollowingsWrapper = UserFollowingsWrapper(emptyList(), emptyList())

    override fun saveUserInfo(user: User): Completable {
        return Completable.fromCallable {
            Constants.AUTH_HEADER_VAL = user.accessToken
            localUserContract.saveUserInfo(userDbMapper.map(user))
        }
    }

    override fun getSavedUser(): Single<UserWrapper> {
        // When no user is saved, this still emits a wrapper with user set to null rather than an
        // error.
        return Single.fromCallable {
            UserWrapper(
                user = localUserContract.getSavedUser()?.let { userDbMapper.mapReversed(it) })
        }
    }

    override fun logout() {
        // The header saveUserInfo set goes with the saved user.
        Constants.AUTH_HEADER_VAL = null
        localUserContract.logout()
    }

    override fun isUserLoggedIn(): Single<Boolean> {
        return Single.fromCallable {
            localUserContract.getSavedUser() != null
        }
    }

    override fun saveUserFollowingInfo(userFollowingsWrapper: UserFollowingsWrapper) {
        this.userFollowingsWrapper = userFollowingsWrapper
    }

    override fun getUserFollowingInfoFromCache(): UserFollowingsWrapper = userFollowingsWrapper
}
