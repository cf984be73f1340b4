/*
 * Abstract Observer wrapper for multi-value streams bound to a weakly held view. Subscribing
 * registers the Disposable and shows the loading indicator, and each emission goes to onNewValue.
 * An error is reported, hides the indicator and shows a parsed message.
 */
package com.jalbevio.app.observersWrappers

import com.jalbevio.app.common.BaseView
import com.jalbevio.app.utils.extensionFunctions.parseErrorMessage
import com.jalbevio.app.utils.extensionFunctions.reportToCrashlytics
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class ObserverWrapperV2<T> @JvmOverloads constructor(
        private val weakReference: WeakReference<out BaseView>,
        private val disposables: CompositeDisposable,
        private val autoHideLoading: Boolean  = true,
        private val autoShowLoading: Boolean = true
): Observer<T> {

    override fun onNext(t: T) {
        // The value is delivered before the indicator is hidden, and the hide repeats on every
        // emission; with autoHideLoading false the indicator stays until onComplete or onError
        // hides it.
        onNewValue(t)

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
    }

    /**
     * Completion hides the indicator this wrapper showed, so a stream that ends without any value
     * does not leave it visible.
     */
    override fun onComplete() {
        if (autoShowLoading)
            weakReference.get()?.hideLoadingIndicator()
    }

    abstract fun onNewValue(value: T)

}
