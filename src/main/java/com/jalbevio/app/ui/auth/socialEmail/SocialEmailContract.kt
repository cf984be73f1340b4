/*
 * Declares the view callbacks and the presenter call for finishing a Facebook sign-in once the
 * user enters an email.
 */
package com.jalbevio.app.ui.auth.socialEmail

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

interface SocialEmailContract {
    interface View : BaseView {
        /**
         * Null clears the email error.
         */
        fun onInvalidInput(emailError: String? = null)

        fun onSocialLoginSuccess()

    }

    interface Presenter : BasePresenter {
        fun socialLogin(
            firstName: String,
            lastName: String,
            uuid: String,
            email: String,
            pictureUrl: String,
            notificationToken : String?
        )
    }
}
