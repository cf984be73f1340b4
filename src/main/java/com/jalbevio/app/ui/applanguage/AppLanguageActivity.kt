/*
 * Lets the user pick English or Arabic through two switches that are kept mutually exclusive.
 * onCreate first copies the saved choice onto the switches and only then attaches the listeners,
 * so that setting the initial state does not trigger a save. Each change stores and applies the
 * new language through LocaleManager and then reloads the screen's labels from resources.
 */
package com.jalbevio.app.ui.applanguage

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import com.google.android.material.textview.MaterialTextView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite

class AppLanguageActivity : AppCompatActivity() {

    /**
     * Last language picked. It is null until a switch changes and is handed to LocaleManager as it
     * is.
     */
    private var selectedLang: Lang? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_language)

        statusBarColorToSolidWhite()

        init()

        onClick()
    }

    private fun init() {
        val appLanguageKey = "APP_LANGUAGE_KEY"
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val lang = preferences.getString(appLanguageKey, null)
        LocaleManager.setLangEnum(Lang.fromString(lang))

        // Anything but a stored "en" selects Arabic, including no stored value at all, which
        // toString turns into "null".
        if (lang.toString() == "en") {
            findViewById<SwitchCompat>(R.id.englishSwitch).isChecked = true
            findViewById<SwitchCompat>(R.id.arabicSwitch).isChecked = false
        } else {
            findViewById<SwitchCompat>(R.id.arabicSwitch).isChecked = true
            findViewById<SwitchCompat>(R.id.englishSwitch).isChecked = false
        }
    }

    private fun onClick() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }

        val englishSwitch = findViewById<SwitchCompat>(R.id.englishSwitch)
        val arabicSwitch = findViewById<SwitchCompat>(R.id.arabicSwitch)
        // Setting the other switch fires its listener too. Checking English unchecks Arabic, whose
        // listener then calls setEnglishLang; control then returns here and calls it again, so one
        // tap saves English twice.
        englishSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                englishSwitch.isChecked = true
                arabicSwitch.isChecked = false
                setEnglishLang()
            }
            if (!isChecked) {
                arabicSwitch.isChecked = true
                englishSwitch.isChecked = false
                setArabicLang()
            }
        }
        arabicSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                arabicSwitch.isChecked = true
                englishSwitch.isChecked = false
                setArabicLang()
            }
            if (!isChecked) {
                englishSwitch.isChecked = true
                arabicSwitch.isChecked = false
                setEnglishLang()
            }
        }
    }

    private fun setEnglishLang() {
        selectedLang = Lang.EN
        setAndSaveLanguage()
        updateUi()
    }

    private fun setArabicLang() {
        selectedLang = Lang.AR
        setAndSaveLanguage()
        updateUi()
    }

    private fun setAndSaveLanguage() {
        LocaleManager.saveLanguage(this, selectedLang)
        LocaleManager.setLocale(this, selectedLang)
    }

    /**
     * Reloads the four labels by resource ID after the locale call, without recreating the
     * activity.
     */
    private fun updateUi() {
        findViewById<MaterialTextView>(R.id.selectLanguageTxt)
            .setText(R.string.select_language)
        findViewById<MaterialTextView>(R.id.englishTxt).setText(R.string.english)
        findViewById<MaterialTextView>(R.id.arabicTxt).setText(R.string.arabic)
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.select_language)
    }
}
