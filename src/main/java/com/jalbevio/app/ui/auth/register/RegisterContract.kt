/*
 * Pairs the registration screen's view callbacks with its presenter actions. The null defaults on
 * onInvalidInput let a caller name only the fields it checked, and a null argument means that
 * field has no error.
 */
package com.jalbevio.app.ui.auth.register

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

interface RegisterContract {
    interface View : BaseView {
        fun onInvalidInput(
            emailError: String? = null,
            fullNameError: String? = null,
            passwordError: String? = null
        )
        fun onRegisterSuccess()
        fun onSocialLoginSuccess()
    }

    interface Presenter : BasePresenter {
        fun register(email: String, fullName: String, password: String)
        fun socialLogin(
            firstName: String,
            lastName: String,
            uuid: String,
            email: String,
            pictureUrl: String,
            notificationToken: String?
        )
    }
}
