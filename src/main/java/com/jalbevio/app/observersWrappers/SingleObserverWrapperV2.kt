/*
 * Abstract SingleObserver wrapper that shows the view's loading indicator on subscribe, passes the
 * single result to onComplete and then hides the indicator.
 */
package com.jalbevio.app.observersWrappers

import com.jalbevio.app.common.BaseView
import com.jalbevio.app.utils.extensionFunctions.reportToCrashlytics
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class SingleObserverWrapperV2<T> @JvmOverloads constructor(
    private val weakReference: WeakReference<out BaseView>,
    private val disposables: CompositeDisposable,
    private val autoHideLoading: Boolean  = true,
    private val autoShowLoading: Boolean = true
): SingleObserver<T> {

    override fun onSuccess(t: T) {
        onComplete(t)
        if (autoHideLoading)
            weakReference.get()?.hideLoadingIndicator()
    }

    override fun onSubscribe(d: Disposable) {
        disposables.add(d)
        if (autoShowLoading)
            weakReference.get()?.showLoadingIndicator(false)
    }

    override fun onError(e: Throwable) {
        // Errors are only reported and the indicator hidden; no error message is shown to the
        // view, and a subclass may override onError to add one.
        val view = weakReference.get()
        e.reportToCrashlytics()

        view?.hideLoadingIndicator()
    }

    abstract fun onComplete(value: T)

}
