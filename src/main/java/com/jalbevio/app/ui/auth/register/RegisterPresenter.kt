/*
 * Turns the register form and Facebook sign-in data into user-repository calls and reports results
 * back to a weakly held view. register checks email, password and full name in that order, splits
 * the name and asks the repository to create the account. socialLogin sends a request and then
 * saves the returned user info. Both chains subscribe on the locator's io thread and deliver
 * callbacks on its main thread, and unsubscribe clears the composite that each subscription
 * wrapper is given.
 */
package com.jalbevio.app.ui.auth.register

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.InputValidator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The view is held weakly, so each callback goes through view.get()?. and is skipped once the view
 * is gone.
 */
class RegisterPresenter(private val view: WeakReference<RegisterContract.View>) :
    RegisterContract.Presenter {

    private val serviceLocator by lazy { ServiceLocator.get() }
    private val userRepo by lazy { serviceLocator.userRepo }
    val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Call repo layer to create new server account for this user with input params
     */
    override fun register(email: String, fullName: String, password: String) {

        // validInput short-circuits, so a bad email stops the password and name checks from
        // running or reporting anything. Passing validation also guarantees fullName contains a
        // space, which the split below relies on.
        if (validInput(email, fullName, password)) {
            val firstName = fullName.split(' ')[0]
            // Everything after the first space is the last name, e.g. "Ann Lee Smith" gives first
            // name "Ann" and last name "Lee Smith".
            val lastName = fullName.substring(fullName.indexOf(' ') + 1)
            val user = User(email = email, password = password, firstName = firstName, lastName = lastName)

            userRepo.register(user)
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread).subscribe(object :
                    CompletableObserverWrapper(view,compositeDisposable) {
                    override fun onSuccess() {
                        view.get()?.onRegisterSuccess()
                    }
                })
        }
    }

    /**
     * Validates all input params of register form
     * @param email user email address
     * @param fullName user full name
     * @param password user account password
     *
     * @return TRUE if input is valid, FALSE otherwise
     */
    private fun validInput(email: String, fullName: String, password: String): Boolean =
         validEmail(email) && validPassword(password) && validFullName(fullName)



    private fun validFullName(fullName: String): Boolean {
        // At least one space is needed: "" or "Ann" split into one part and fail.
        val valid = fullName.split(' ').size >= 2
        if (!valid)
            view.get()?.onInvalidInput(fullNameError = "Please type first and last names")
        return valid
    }

    private fun validPassword(password: String): Boolean {
        val passwordError = InputValidator.isValidPassword(password, Constants.MIN_PASSWORD_LEN)
        // Reported even when null, which lets the view clear an earlier password error.
        view.get()?.onInvalidInput(passwordError = passwordError)
        return passwordError == null
    }

    private fun validEmail(email: String): Boolean {
        val emailError = InputValidator.isValidEmail(email)
        view.get()?.onInvalidInput(emailError = emailError)
        return emailError == null
    }

    /**
     * Call repo layer to perform logic of signing using user Facebook account. Save user profile
     * details on successful login
     */
    override fun socialLogin(
        firstName: String,
        lastName: String,
        uuid: String,
        email: String,
        pictureUrl: String,
        notificationToken: String?
    ) {
        val request = SocialLoginRequest(
            firstName = firstName,
             lastName = lastName,
            uuid = uuid,
            email = email,
            pictureUrl = pictureUrl,
            notificationToken = notificationToken,
            loginProvider = "facebook"
        )
        userRepo.socialLogin(request)
            .subscribeOn(serviceLocator.ioThread)
            .flatMapCompletable { userRepo.saveUserInfo(it) }
            .observeOn(serviceLocator.mainThread)
            .subscribe(object : CompletableObserverWrapper(view,compositeDisposable) {
                override fun onSuccess() {
                    view.get()?.onSocialLoginSuccess()
                }
            })
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }

}
