/*
 * Lambda-based counterpart of the abstract completable wrapper: it gives a Completable the same
 * loading-indicator and error handling, but takes the success action as a nullable function
 * instead of an overridden method.
 */
package com.jalbevio.app.observersWrappers

import com.jalbevio.app.common.BaseView
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.reportToCrashlytics
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class CompletableObserverWrapperV2 @JvmOverloads constructor(
    private val weakReference: WeakReference<out BaseView>,
    private val disposables: CompositeDisposable,
    private val autoHideLoading: Boolean = true,
    private val autoShowLoading: Boolean = true,
    private val onSuccess: (() -> Unit)?
) : CompletableObserver {

    override fun onComplete() {
        if (autoHideLoading)
            weakReference.get()?.hideLoadingIndicator()

        // A null onSuccess means completion only hides the indicator and does nothing further.
        onSuccess?.invoke()
    }

    override fun onSubscribe(d: Disposable) {
        if (autoShowLoading)
            weakReference.get()?.showLoadingIndicator(false)
        // Adding the Disposable to the caller's CompositeDisposable lets whoever owns that
        // container cancel this subscription together with the others.
        disposables.add(d)
    }

    override fun onError(e: Throwable) {
        val view = weakReference.get()
        e.reportToCrashlytics()

        view?.hideLoadingIndicator()
        view?.showErrorCustomToast(e.parseErrorMessage())
    }
}
