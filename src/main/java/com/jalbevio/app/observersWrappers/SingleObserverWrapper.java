/*
 * SingleObserver counterpart of ObserverWrapper for one-shot requests. It registers its
 * subscription in the caller's CompositeDisposable and hides the loading indicator before passing
 * the result to the subclass's onComplete. Errors are mapped to toasts and Crashlytics reports by
 * the same rules. The view is held weakly, so a finished screen is not kept alive.
 */
package com.jalbevio.app.observersWrappers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalbevio.app.common.BaseView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class SingleObserverWrapper<T> implements SingleObserver<T>
{

    private final String TAG = getClass().getSimpleName();

    private WeakReference<BaseView> weakReference;

    private CompositeDisposable disposables;

    private FirebaseCrashlytics crashlytics;

    /**
     * Receives the request's one result, after the loading indicator has already been hidden.
     */
    public abstract void onComplete(T response);

    public SingleObserverWrapper(BaseView viewRef, CompositeDisposable disposables)
    {
        weakReference = new WeakReference<>(viewRef);
        this.disposables = disposables;
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Hides the indicator before handing over the result. If the subclass then shows an indicator
     * again, for example for a follow-up request, it stays visible.
     */
    @Override
    public final void onSuccess(T t)
    {
        BaseView view = weakReference.get();
        if (view != null)
            view.hideLoadingIndicator();
        onComplete(t);
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {
        disposables.add(disposable);
    }

    @Override
    public final void onError(Throwable e)
    {
        // When the view has been collected, the error is dropped entirely, including any
        // Crashlytics report.
        BaseView view = weakReference.get();
        // A collected view has no screen left to tell.
        if (view == null)
            return;
        view.hideLoadingIndicator();
        
        // 401 and 404 get fixed messages and no report. Any other status, e.g. 503, has its error
        // body read, logged and recorded, with a generic toast. SocketTimeoutException is checked
        // before its superclass IOException so that timeouts keep their own message.
        if (e instanceof HttpException)
        {
            HttpException error = (HttpException)e;

            if (!(error.code() == 401) && !(error.code() == 404))
            {
                String errorResponse = getErrorMessage(error.response().errorBody());
                crashlytics.log(errorResponse);
                view.showErrorCustomToast("Generic server error");
                crashlytics.log(errorResponse);
                crashlytics.setCustomKey("error json", errorResponse);
                crashlytics.recordException(e);
            }
            else
            {
                view.showErrorCustomToast(error.code() == 404 ? "This content was not found" : "You're not authorized to view this content");
            }
        }
        else if (e instanceof SocketTimeoutException)
            view.showErrorCustomToast("Connection timed out");
        else if (e instanceof IOException)
            view.showErrorCustomToast("Error in internet connection");
        else {
            // Errors that are neither HTTP nor I/O failures are logged with their message,
            // recorded, and shown as a generic error.
            crashlytics.log(e.getMessage());
            crashlytics.setCustomKey("message", e.getMessage());
            crashlytics.recordException(e);
            view.showErrorCustomToast("Generic error");
        }

    }

    /**
     * Reads the whole error body as text. If reading throws, that exception's message is returned
     * in its place.
     */
    private String getErrorMessage(ResponseBody errorBody)
    {
        String error = "";

        try
        {
            error = errorBody.string();
        }
        catch (Exception ex)
        {
            error = ex.getMessage();
        }

        return error;
    }

}
