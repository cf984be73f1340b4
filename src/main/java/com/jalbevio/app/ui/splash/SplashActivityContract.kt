/*
 * Pairs a splash view that can open one of three screens with a presenter that picks among them.
 */
package com.jalbevio.app.ui.splash

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

interface SplashActivityContract {

    interface View : BaseView {

        fun openSelectLanguageScreen()

        fun openLandingScreen()

        fun openMainScreen()

    }

    interface Presenter : BasePresenter {

        fun decideNextActivity(language: String?)

    }
}
