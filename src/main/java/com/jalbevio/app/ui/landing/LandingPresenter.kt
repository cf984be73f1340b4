/*
 * Performs the social login for the landing screen. It builds a request from the profile fields
 * with the provider fixed to facebook, sends it through the user repository, stores the returned
 * user info and then tells the view. The view is held through a weak reference, so a view that is
 * already gone simply misses the callback. Services are resolved lazily from the service locator,
 * and unsubscribe clears every subscription held in the shared disposable container.
 */
package com.jalbevio.app.ui.landing

import android.util.Log
import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.CompletableObserverWrapper
import com.jalbevio.app.sL.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class LandingPresenter(private val view: WeakReference<LandingContract.View>)
    : LandingContract.Presenter {
    
    /********************************************************************
     ***************             Services              ****************
     ********************************************************************/
    private val serviceLocator: ServiceLocator by lazy { ServiceLocator.get() }
    private val userRepo: UserRepo by lazy { serviceLocator.userRepo }
    
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    
    override fun socialLogin(firstName: String,
                             lastName: String,
                             uuid: String,
                             email: String,
                             pictureUrl: String,
                             notificationToken: String?) {
        val user = SocialLoginRequest(
            notificationToken = notificationToken,
            email = email,
            firstName = firstName,
            lastName = lastName,
            loginProvider = "facebook",
            pictureUrl = pictureUrl,
            uuid = uuid)
        // Login and the save that follows both run on the io scheduler; only the final callback is
        // moved to the main thread.
        userRepo.socialLogin(user)
            .subscribeOn(serviceLocator.ioThread)
            .flatMapCompletable {
                userRepo.saveUserInfo(it)
            }
            .observeOn(serviceLocator.mainThread)
            .subscribe(object : CompletableObserverWrapper(view, compositeDisposable) {
                override fun onSuccess() {
                    view.get()?.onSocialLoginSuccess()
                    Log.e("TOBY","NICE TOBY")
                }
            })
    }
    
    override fun unsubscribe() {
        // clear rather than dispose keeps the container usable, so a later socialLogin still works
        // after the screen stops.
        compositeDisposable.clear()
    }
}
