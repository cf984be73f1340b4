/*
 * Keeps the app language as a Lang in langEnum and applies it to Android resources and the JVM
 * default Locale. The choice is persisted in the default shared preferences under
 * APP_LANGUAGE_KEY. getLanguage reads it and refreshes langEnum as a side effect, while
 * saveLanguage writes it and sets langEnum. updateBaseContextLocale returns a context configured
 * for the language, whereas setLocale changes the given context's resources in place.
 */
package com.jalbevio.app.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

import androidx.preference.PreferenceManager

import com.jalbevio.app.data.models.domain.Lang

import java.util.Locale

object LocaleManager {

    /**
     * The JvmName annotations rename the generated accessors so they do not clash on the JVM with
     * the explicit getLangEnum and setLangEnum functions below.
     */
    @get:JvmName("langEnumValue") @set:JvmName("langEnumValue")
    var langEnum: Lang? = Lang.EN

    /**
     * Falls back to EN whenever langEnum is null.
     */
    fun getLangEnum(): Lang = langEnum ?: Lang.EN

    fun setLangEnum(lang: Lang?) {
        langEnum = lang
    }

    fun updateBaseContextLocale(context: Context): Context {
        // With nothing saved, the device default is used, e.g. a French device gives Locale("fr").
        val language: String = getLanguage(context) ?: Locale.getDefault().language
        val locale = Locale(language)
        Locale.setDefault(locale)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else updateResourcesLocaleLegacy(context, locale)
    }

    fun getLanguage(context: Context): String? {
        // Retrieve Language name from SharedPreferences storage
        val language = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(Constants.APP_LANGUAGE_KEY, null)
        // Reading also overwrites langEnum with whatever Lang.fromString returns for the stored
        // text, so this call is not read-only.
        langEnum = Lang.fromString(language)
        return language
    }

    fun saveLanguage(context: Context, language: Lang?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(Constants.APP_LANGUAGE_KEY, language?.toLowerCase()).apply()
        langEnum = language
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Returns a new context; callers must use the returned one for the locale to apply.
        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources: Resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        // Before API 24 the existing resources are updated in place and the same context is
        // returned.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    fun setLocale(context: Context, lang: Lang? = null) {
        // load preference using shared preference manager
        // load language value
        // apply that language to the resources
        val language = lang?.toLowerCase() ?: getLanguage(context) ?: Locale.getDefault().language
        // Precedence: an explicit lang first, then the saved value, then the device default.
        // Unlike updateBaseContextLocale, nothing is returned and the deprecated
        // updateConfiguration is used on every API level.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config: Configuration = context.resources.configuration
        val configuration = Configuration(config)
        // update configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(
            configuration,
            context.resources.displayMetrics
        )
    }
}
