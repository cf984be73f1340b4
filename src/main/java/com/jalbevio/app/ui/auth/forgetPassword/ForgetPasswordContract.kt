package com.jalbevio.app.ui.auth.forgetPassword

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

/**
 * This specifies the contract between the view and the presenter.
 */
interface ForgetPasswordContract {

    /**
     * The presenter calls onInvalidInput on every validation and passes null to clear an earlier
     * error.
     */
    interface View : BaseView {

        /** Show input validation error */
        fun onInvalidInput(emailError: String? = null)

        /** Called when password reset is requested and the server response is OK */
        fun onResetSuccess()
    }

    /**
     * requestPasswordReset sends nothing when validation fails.
     */
    interface Presenter : BasePresenter {

        /** Validate the provided email and, if it's valid, request a password reset for it */
        fun requestPasswordReset(email: String)
    }
}
