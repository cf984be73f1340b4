/*
 * Decides whether the live scores screen should show an empty-following prompt and why. It loads
 * the saved user on the IO thread, then on the main thread reads the cached following info and
 * hands one EmptyFollowShowingReason to the view. The view is held weakly, so a result is dropped
 * once the view is gone, and unsubscribe clears the disposables that the observer wrapper was
 * given.
 */
package com.jalbevio.app.ui.liveScores

import com.jalbevio.app.data.models.domain.UserWrapper
import com.jalbevio.app.observersWrappers.SingleObserverWrapperV2
import com.jalbevio.app.sL.ServiceLocator
import com.jalbevio.app.ui.liveScores.leaguesPerDay.EmptyFollowShowingReason
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class MainLiveScoresPresenter(private val view: WeakReference<MainLiveScoresContract.View>)
    : MainLiveScoresContract.Presenter {

    private val serviceLocator by lazy { ServiceLocator.get() }
    private val userRepo by lazy { serviceLocator.userRepo }
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun getEmptyFollowShowingReason() {
        userRepo.getSavedUser()
            .subscribeOn(serviceLocator.ioThread)
            .observeOn(serviceLocator.mainThread)
            .subscribe(object: SingleObserverWrapperV2<UserWrapper>(view, compositeDisposable, false, false) {
                override fun onComplete(t: UserWrapper) {
                    val userFollowingInfo = userRepo.getUserFollowingInfoFromCache()

                    val teamsCount = userFollowingInfo.teams.count()
                    val leaguesCount = userFollowingInfo.leagues.count()

                    // Order matters here: a missing user wins even when the cached counts are
                    // zero. A user with 0 teams and 0 leagues gets USER_HAS_NO_FOLLOWING, while a
                    // user with 1 team and 0 leagues gets DO_NOT_SHOW_AT_ALL.
                    val reason = when {
                        t.user == null -> {
                            EmptyFollowShowingReason.USER_NOT_LOGGED_IN
                        }
                        teamsCount == 0 && leaguesCount == 0 -> {
                            EmptyFollowShowingReason.USER_HAS_NO_FOLLOWING
                        }
                        else -> {
                            EmptyFollowShowingReason.DO_NOT_SHOW_AT_ALL
                        }
                    }

                    view.get()?.onEmptyFollowShowingReasonLoaded(reason)
                }
            })
    }

    override fun unsubscribe() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // loads.
        compositeDisposable.clear()
    }
}
