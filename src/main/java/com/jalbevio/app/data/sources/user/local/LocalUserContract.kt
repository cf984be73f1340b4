package com.jalbevio.app.data.sources.user.local

import com.jalbevio.app.data.models.db.DbUser

/**
 * Local Contract for saving/retrieving user from db
 */
interface LocalUserContract {
    fun saveUserInfo(user: DbUser)
    /**
     * Returns null when no user has been saved, for example after logout.
     */
    fun getSavedUser() : DbUser?
    fun logout()
    fun isUserLoggedIn(): Boolean
}
