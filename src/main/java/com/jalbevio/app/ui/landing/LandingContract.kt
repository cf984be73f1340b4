/*
 * Defines the contract between the landing screen and its presenter: the view is told only of a
 * completed social login, and the presenter receives the user's profile fields to perform it.
 */
package com.jalbevio.app.ui.landing

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

interface LandingContract {
    interface View : BaseView {
        fun onSocialLoginSuccess()
    }
    
    interface Presenter : BasePresenter {
        /**
         * notificationToken may be null; the presenter sends it unchanged as notificationToken.
         */
        fun socialLogin(firstName: String,
                        lastName: String,
                        uuid: String,
                        email: String,
                        pictureUrl: String,
                        notificationToken: String?)
    }
}
