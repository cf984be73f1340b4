/*
 * Chooses where the splash goes next. With no language it opens language selection, with no saved
 * user it opens landing, and with a saved user it refreshes the token. That chain saves the new
 * tokens, loads the user's followings from remote, stores them and opens the main screen. Any
 * error in the chain logs the user out and returns to landing. Subscriptions run on the locator's
 * io thread, deliver on its main thread, and all receive the same CompositeDisposable that
 * unsubscribe clears.
 */
package com.jalbevio.app.ui.splash

import android.util.Log
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.domain.UserWrapper
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV3
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.utils.Constants
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class SplashActivityPresenter(private val view: WeakReference<SplashActivityContract.View>) : SplashActivityContract.Presenter {

    private val serviceLocator by lazy { ServiceLocator.get() }

    private val userRepo by lazy { serviceLocator.userRepo }

    /**
     * clear() disposes the current subscriptions but, unlike dispose(), leaves the container
     * usable for later ones.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun decideNextActivity(language: String?) {
        if (language == null)
            view.get()?.openSelectLanguageScreen()
        else {
            userRepo.getSavedUser()
                    .subscribeOn(serviceLocator.ioThread)
                    .observeOn(serviceLocator.mainThread)
                    .subscribe(SingleObserverWrapperV3<UserWrapper>(
                            view,
                            compositeDisposable,
                            autoHideLoading = false,
                            autoShowLoading = false,
                            onComplete = { userWrapper ->
                                val user = userWrapper.user
                                if (user != null) {
                                    // The saved access token is put in the shared Constants field
                                    // before the refresh chain starts.
                                    Constants.AUTH_HEADER_VAL = user.accessToken
                                    Log.e("SplashDebug", "nice again")
                                    updateUserInfo(user)
                                } else
                                    view.get()?.openLandingScreen()
                            }
                    )
                    )
        }
    }

    private fun updateUserInfo(user: User) {
        // email and refreshToken must be non-null. A null value throws right here, before
        // subscribing, so the observer's onError does not handle it.
        userRepo.refreshToken(user.email!!, user.refreshToken!!)
                .flatMap {
                    // Persists a copy of the user that carries both new tokens.
                    // andThen(Single.just(Unit)) turns the save's completion into a Single, so the
                    // next step starts only after the save finishes.
                    userRepo.saveUserInfo(user.copy(accessToken = it.accessToken, refreshToken = it.refreshToken)).andThen(Single.just(Unit))
                }
                .flatMap { userRepo.loadUserFollowingInfoFromRemote() }
                .subscribeOn(serviceLocator.ioThread)
                .observeOn(serviceLocator.mainThread)
                .subscribe(SingleObserverWrapperV3(view, compositeDisposable,
                        autoHideLoading = false,
                        autoShowLoading = false,
                        onComplete = { followingInfoWrapper: UserFollowingsWrapper ->
                            userRepo.saveUserFollowingInfo(followingInfoWrapper)
                            view.get()?.openMainScreen()
                        },
                        onError = {
                            userRepo.logout()
                            view.get()?.openLandingScreen()
                        }))
    }

    override fun unsubscribe() {
        // Called from the activity's onDestroy, so callbacks for requests still in flight never
        // reach the view.
        compositeDisposable.clear()
    }

}
