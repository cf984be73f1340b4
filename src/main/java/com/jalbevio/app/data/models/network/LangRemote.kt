/*
 * Language codes that Gson reads and writes as "ar" and "en".
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

import java.util.Locale

enum class LangRemote {
    @SerializedName("ar")
    AR,

    @SerializedName("en")
    EN,
    ;

    /**
     * Locale.ENGLISH keeps lowercasing fixed on any device locale, so AR always gives "ar".
     */
    override fun toString() = name.lowercase(Locale.ENGLISH)
}
