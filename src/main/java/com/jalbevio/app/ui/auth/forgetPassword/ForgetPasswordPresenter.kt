/*
 * Checks an email and, if it passes, asks the user repository for a password reset. The request
 * runs on the I/O thread and its result arrives on the main thread. The observer wrapper gets the
 * view and the disposable set that unsubscribe clears. Callbacks are skipped once the weakly held
 * view is gone.
 */
package com.jalbevio.app.ui.auth.forgetPassword

import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.InputValidator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class ForgetPasswordPresenter(private val view: WeakReference<ForgetPasswordContract.View>) : ForgetPasswordContract.Presenter {

    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val userRepo: UserRepo by lazy { serviceLocator.userRepo }

    val compositeDisposable by lazy { CompositeDisposable() }

    override fun requestPasswordReset(email: String) {
        // An invalid email sends nothing; validEmail has already reported the error.
        if (validEmail(email))
            userRepo.requestPasswordReset(User(email = email))
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .subscribe(object : CompletableObserverWrapper(view, compositeDisposable) {
                    override fun onSuccess() {
                        view.get()?.onResetSuccess()
                    }
                })
    }

    private fun validEmail(email: String): Boolean {
        val emailError = InputValidator.isValidEmail(email)
        // Called even when the email is valid (with null), so an old error is cleared before
        // sending.
        view.get()?.onInvalidInput(emailError)
        return emailError == null
    }

    override fun unsubscribe() {
        // clear() disposes current subscriptions but leaves the set usable for later requests.
        compositeDisposable.clear()
    }
}
