/*
 * Lets the user pick Arabic or English before entering the app. Each language tap dims the other
 * option, stores and applies the matching locale, then re-sets every visible label so the open
 * screen switches language at once. The Next button opens LandingActivity only after a choice has
 * been made, and finishes this screen.
 */
package com.jalbevio.app.ui.chooseLanguage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseActivity
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.ui.landing.LandingActivity
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.enableTransparentStatusBar

class ChooseLanguageActivity : BaseActivity() {
    /**
     * Stays null until a language button is tapped, so Next does nothing before then.
     */
    private var selectedLang: Lang? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTransparentStatusBar()
        setContentView(R.layout.activity_choose_language)

        setupViews()
    }

    private fun setupViews() {
        findViewById<Button>(R.id.next_btn).setOnClickListener {
            if (selectedLang != null) {
                saveAndProceed()
            }
        }

        findViewById<View>(R.id.arabic_btn).setOnClickListener {
            setArabicLang()
        }
        findViewById<View>(R.id.english_btn).setOnClickListener {
            setEnglishLang()
        }
    }

    private fun setEnglishLang() {
        // The chosen option is drawn fully opaque and the other at 0.7 alpha to show which is
        // selected.
        findViewById<View>(R.id.arabic_btn).alpha = 0.7f
        findViewById<View>(R.id.english_btn).alpha = 1f
        selectedLang = Lang.EN
        setAndSaveLanguage()
        updateUi()
    }

    private fun setArabicLang() {
        findViewById<View>(R.id.arabic_btn).alpha = 1f
        findViewById<View>(R.id.english_btn).alpha = 0.7f
        selectedLang = Lang.AR
        setAndSaveLanguage()
        updateUi()
    }

    /**
     * Callers set selectedLang first, so both the save and the locale change get the same value.
     */
    private fun setAndSaveLanguage() {
        LocaleManager.saveLanguage(this, selectedLang)
        LocaleManager.setLocale(this, selectedLang)
    }

    /**
     * Labels that are already shown are set again from their resources after the locale change; a
     * new text view in the layout must be added here to follow the chosen language.
     */
    private fun updateUi() {
        findViewById<TextView>(R.id.logo_text).setText(R.string.app_name)
        findViewById<TextView>(R.id.slogan).setText(R.string.slogan)
        findViewById<TextView>(R.id.select_lang_text).setText(R.string.select_language)
        findViewById<TextView>(R.id.english_title).setText(R.string.english)
        findViewById<TextView>(R.id.arabic_title).setText(R.string.arabic)
        findViewById<Button>(R.id.next_btn).setText(R.string.next)
    }

    private fun saveAndProceed() {
        selectedLang ?: return
        startActivity(Intent(this, LandingActivity::class.java))
        // Finishing removes this screen, so going back from the landing screen does not return
        // here.
        finish()
    }
}
