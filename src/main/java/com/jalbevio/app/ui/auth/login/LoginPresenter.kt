/*
 * Drives the login screen: it checks email and password locally, then sends either a credential
 * login or a Facebook-based social login to the user repository. Both paths go through one Rx
 * chain that runs the request on the I/O scheduler, stores the returned user, and reports success
 * to the view on the main thread. The view is held weakly, so each view call tolerates it being
 * gone, and unsubscribe is meant to be called when the screen stops so pending work is dropped.
 */
package com.jalbevio.app.ui.auth.login

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.Constants
import com.jalbevio.app.utils.InputValidator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class LoginPresenter(private val view: WeakReference<LoginContract.View>) :
    LoginContract.Presenter {

    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val userRepo: UserRepo by lazy { serviceLocator.userRepo }
    /**
     * Handed to every observer wrapper created in handleLoginResult and cleared in unsubscribe.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun login(email: String, password: String) {
        // Because validInput uses &&, an invalid email stops the check there: validPassword is not
        // called, so the password error shown in the view stays as it was.
        if (validInput(email, password))
            handleLoginResult(userRepo.login(User(email = email, password = password)))
    }

    private fun validInput(email: String, password: String): Boolean =
        validEmail(email) && validPassword(password)

    private fun validPassword(password: String): Boolean {
        val invalidPass = InputValidator.isValidPassword(password, Constants.MIN_PASSWORD_LEN)
        // The result is reported even when it is null, which lets the view clear an earlier
        // password error.
        view.get()?.onInvalidInput(passwordError = invalidPass)
        return invalidPass == null
    }

    private fun validEmail(email: String): Boolean {
        val invalidEmail = InputValidator.isValidEmail(email)
        view.get()?.onInvalidInput(emailError = invalidEmail)
        return invalidEmail == null
    }

    override fun socialLogin(
        firstName: String,
        lastName: String,
        uuid: String,
        email: String,
        pictureUrl: String,
        notificationToken: String?
    ) {
        val request = SocialLoginRequest(
            notificationToken = notificationToken,
            email = email,
            firstName = firstName,
            lastName = lastName,
            loginProvider = "facebook",
            pictureUrl = pictureUrl,
            uuid = uuid
        )
        handleLoginResult(userRepo.socialLogin(request))
    }

    private fun handleLoginResult(single: Single<User>) {
        // The save is chained with flatMapCompletable, so onSuccess runs only after both the login
        // call and the local save of the user complete.
        single.subscribeOn(serviceLocator.ioThread)
            .flatMapCompletable { loggedInUser -> userRepo.saveUserInfo(loggedInUser) }
            .observeOn(serviceLocator.mainThread)
            .subscribe(object : CompletableObserverWrapper(view, compositeDisposable) {
                override fun onSuccess() {
                    view.get()?.onLoginSuccess()
                }
            })

    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }

}
