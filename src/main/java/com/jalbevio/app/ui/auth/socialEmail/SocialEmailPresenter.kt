/*
 * Checks the entered email and, only if it passes, sends a Facebook sign-in request and saves the
 * returned user info before telling the view. The chain subscribes on the locator's io thread and
 * delivers the result on its main thread. unsubscribe clears the composite that each subscription
 * wrapper is given.
 */
package com.jalbevio.app.ui.auth.socialEmail

import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.InputValidator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * Responsible for performing logic related to login action
 */
class SocialEmailPresenter(private val view: WeakReference<SocialEmailContract.View>) : SocialEmailContract.Presenter {


    private val serviceLocator by lazy { ServiceLocator.get() }
    private val userRepo by lazy { serviceLocator.userRepo }
    val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Call repo layer to perform logic of signing using user Facebook account. Save user profile
     * details on successful login
     *
     */
    override fun socialLogin(
        firstName: String,
        lastName: String,
        uuid: String,
        email: String,
        pictureUrl: String,
        notificationToken : String?
    ) {
        // An invalid email sends nothing; validEmail has already shown the error.
        if (validEmail(email)) {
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
                .subscribe(object : CompletableObserverWrapper(view, compositeDisposable) {
                    override fun onSuccess() {
                        view.get()?.onSocialLoginSuccess()
                    }
                })
        }

    }

    private fun validEmail(email: String): Boolean {
        val emailError = InputValidator.isValidEmail(email)
        // Called even when the email is valid, so a null clears any earlier error.
        view.get()?.onInvalidInput(emailError)
        return emailError == null
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
