/*
 * Keeps the logged-in user as one Gson JSON string under a single key in the given
 * SharedPreferences, with an in-memory copy in front of it. The first read from prefs fills that
 * copy, saving updates both the copy and prefs, and logout empties both.
 */
package com.jalbevio.app.data.sources.user.local

import android.content.SharedPreferences
import com.google.gson.Gson
import com.jalbevio.app.data.models.db.DbUser

/**
 * A [LocalUserContract] implementation that sets logged-in user data to shared preferences
 */
class UserPrefManager(
    private val loginPref: SharedPreferences,
    private val jsonFactory: Gson
) : LocalUserContract {

    companion object {
        const val LOGIN_PREF_NAME = "loginPref"
        private const val USER_KEY = "USER_KEY"
    }

    private var loggedInUser: DbUser? = null

    override fun saveUserInfo(user: DbUser) {
        loggedInUser = user
        val userJsonString = jsonFactory.toJson(user)
        loginPref.edit().putString(USER_KEY, userJsonString).apply()
    }

    override fun logout() {
        loggedInUser = null
        // clear() removes every key in this preferences file, not only the user entry.
        loginPref.edit().clear().apply()
    }

    override fun getSavedUser(): DbUser? {
        if (loggedInUser != null) {
            return loggedInUser
        }
        val userJsonString = loginPref.getString(USER_KEY, null)
        return when {
            userJsonString != null ->
                jsonFactory.fromJson(userJsonString, DbUser::class.java).also { loggedInUser = it }
            else -> null
        }
    }

    override fun isUserLoggedIn(): Boolean = getSavedUser() != null
}
