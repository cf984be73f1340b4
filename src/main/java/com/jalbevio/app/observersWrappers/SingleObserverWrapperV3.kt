/*
 * SingleObserver built from nullable lambdas. Subscribing registers the Disposable and shows the
 * view's loading indicator. A result goes to onComplete before the indicator is hidden. An error
 * is reported, hides the indicator, shows a parsed message and then calls onError.
 */
package com.jalbevio.app.observersWrappers

import com.jalbevio.app.common.BaseView
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.reportToCrashlytics
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class SingleObserverWrapperV3<T> @JvmOverloads constructor(
    private val weakReference: WeakReference<out BaseView>,
    private val disposables: CompositeDisposable,
    private val autoHideLoading: Boolean  = true,
    private val autoShowLoading: Boolean = true,
    private val onComplete: ((value: T) -> Unit)?,
    private val onError: (() -> Unit)? = null
): SingleObserver<T> {

    override fun onSuccess(t: T) {
        onComplete?.invoke(t)
        if (autoHideLoading)
            weakReference.get()?.hideLoadingIndicator()
    }

    override fun onSubscribe(d: Disposable) {
        disposables.add(d)
        if (autoShowLoading)
            weakReference.get()?.showLoadingIndicator(false)
    }

    override fun onError(e: Throwable) {
        val view = weakReference.get()
        e.reportToCrashlytics()

        view?.hideLoadingIndicator()
        view?.showErrorCustomToast(e.parseErrorMessage())
        // Runs after the view handling, even when the weak reference has already been cleared; it
        // receives no Throwable, only the signal that the call failed.
        onError?.invoke()
    }

}
