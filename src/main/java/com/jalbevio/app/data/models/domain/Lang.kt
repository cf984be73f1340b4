/*
 * Lang names the two supported languages, parses a code without regard to case and turns a value
 * back into a lowercase code.
 */
package com.jalbevio.app.data.models.domain

import java.util.Locale

enum class Lang {
    AR, EN;

    companion object {
        /**
         * Any input other than "ar" or "en", including null, gives null; String?.equals accepts a
         * null receiver, so "AR" maps to AR.
         */
        fun fromString(lang: String?): Lang? {
            return if (lang.equals("ar", true))
                AR
            else if (lang.equals("en", true))
                EN
            else
                null
        }
    }

    fun toLowerCase(): String {
        // Locale.ENGLISH keeps the result the same whatever the device locale is.
        return this.name.lowercase(Locale.ENGLISH)
    }
}
