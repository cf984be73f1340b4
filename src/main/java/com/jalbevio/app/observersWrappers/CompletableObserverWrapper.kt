/*
 * Base CompletableObserver that ties a Completable to a weakly held view. Subscribing shows the
 * loading indicator and registers the Disposable. Completion hides the indicator and calls the
 * subclass's onSuccess. Failure reports the error, hides the indicator and shows a parsed message.
 */
package com.jalbevio.app.observersWrappers

import com.jalbevio.app.common.BaseView
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.reportToCrashlytics
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class CompletableObserverWrapper @JvmOverloads constructor(
    private val weakReference: WeakReference<out BaseView>,
    private val disposables: CompositeDisposable,
    private val autoHideLoading: Boolean = true,
    private val autoShowLoading: Boolean = true
) : CompletableObserver {

    override fun onComplete() {
        if (autoHideLoading)
            weakReference.get()?.hideLoadingIndicator()

        onSuccess()
    }

    override fun onSubscribe(d: Disposable) {
        if (autoShowLoading)
            weakReference.get()?.showLoadingIndicator(false)
        disposables.add(d)
    }

    override fun onError(e: Throwable) {
        // The view may already have been collected, in which case every call on it is skipped, but
        // the error is still reported.
        val view = weakReference.get()
        e.reportToCrashlytics()

        view?.hideLoadingIndicator()
        view?.showErrorCustomToast(e.parseErrorMessage())
    }

    abstract fun onSuccess()
}
