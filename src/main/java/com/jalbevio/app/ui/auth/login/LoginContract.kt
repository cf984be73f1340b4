package com.jalbevio.app.ui.auth.login

import com.jalbevio.app.common.BasePresenter
import com.jalbevio.app.common.BaseView

/**
 * This specifies the contract between the view and the presenter.
 */
interface LoginContract {

    /**
     * Both errors default to null, so a caller can report only the field that failed.
     */
    interface View : BaseView{

        /** Called when user tries to sign in and the input info is not valid */
        fun onInvalidInput(emailError: String? = null, passwordError: String? = null)

        /** Called when sign in is successful*/
        fun onLoginSuccess()

    }

    /**
     * unsubscribe is inherited from BasePresenter, so the view must still call it when it stops.
     */
    interface Presenter : BasePresenter{
        /** Called when calling the API for sign in */
        fun login(email: String, password: String)

        /** Call the API for sign in via social media */
        fun socialLogin(firstName : String,lastName : String,uuid : String,email : String,pictureUrl : String,notificationToken : String?)
    }
}
