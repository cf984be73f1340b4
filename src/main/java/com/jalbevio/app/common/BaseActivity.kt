package com.jalbevio.app.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.jalbevio.app.utils.LocaleManager

/**
 * @BaseActivity is a parent view class for all activities in this app.
 */

open class BaseActivity : AppCompatActivity() {
    /**
     * The context is wrapped before the activity attaches it, so every subclass inflates with the
     * locale LocaleManager picks.
     */
    override fun attachBaseContext(newBase: Context) {
        val newLocaleContext = LocaleManager.updateBaseContextLocale(newBase)
        super.attachBaseContext(newLocaleContext)
    }
}
