/*
 * Wraps the app's default SharedPreferences with small write, remove and clear helpers, plus a
 * language read that also updates LocaleManager.langEnum. Every write goes through apply, so it is
 * saved to disk asynchronously.
 */
package com.jalbevio.app.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.jalbevio.app.data.models.domain.Lang

class SharedPreference(context: Context) {
    val sharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    private val PREFERENCE_LANGUAGE: String? = "Language"
    fun save(KEY_NAME: String, text: String) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putString(KEY_NAME, text)
        editor.apply()
    }

    fun saveIntValue(KEY_NAME: String, value: Int) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putInt(KEY_NAME, value)
        editor.apply()
    }

    /**
     * Uses the same key and has the same langEnum side effect as LocaleManager.getLanguage.
     */
    fun getLanguage(): String? {
        val language = sharedPref.getString(Constants.APP_LANGUAGE_KEY, null)
        LocaleManager.langEnum = Lang.fromString(language)
        return language
    }

    /**
     * Removes every key in the default preferences, including the saved app language.
     */
    fun clearSharedPreference() {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.clear()
        editor.apply()
    }

    fun removeValue(KEY_NAME: String) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.remove(KEY_NAME)
        editor.apply()
    }
}
