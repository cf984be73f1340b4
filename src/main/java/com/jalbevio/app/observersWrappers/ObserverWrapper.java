/*
 * Base Observer that ties an RxJava stream to a screen. Its subscription goes into the caller's
 * CompositeDisposable, and each emitted item goes to the subclass's onSuccess. Errors become a
 * toast on the view and, when unexpected, a Crashlytics report. The view is held weakly, so a
 * screen that is gone is neither kept alive nor updated.
 */
package com.jalbevio.app.observersWrappers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalbevio.app.common.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class ObserverWrapper<T> implements Observer<T>
{

    private final String TAG = getClass().getSimpleName();

    private WeakReference<BaseView> weakReference;

    private CompositeDisposable disposables;

    private FirebaseCrashlytics crashlytics;

    public abstract void onSuccess(T response);

    /**
     * Clearing or disposing the passed CompositeDisposable cancels any request subscribed through
     * this wrapper.
     */
    public ObserverWrapper(BaseView viewRef, CompositeDisposable disposables) {
        weakReference = new WeakReference<>(viewRef);
        this.disposables = disposables;
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Runs once per emitted item. It hides the loading indicator only after the subclass has
     * handled the item, and the subclass still gets the item when the view is gone.
     */
    @Override
    public final void onNext(T t)
    {
        onSuccess(t);
        BaseView view = weakReference.get();
        if (view != null)
            view.hideLoadingIndicator();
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

        // 401 and 404 get fixed messages and no crash report. Any other status, e.g. 500, has its
        // error body read, logged and recorded, and the user sees a generic toast.
        // SocketTimeoutException is tested before IOException because it is a subclass of
        // IOException. Tested the other way round, timeouts would show the connection message.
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
            // Anything that is neither an HTTP nor an I/O error is reported with its message as a
            // custom key.
            crashlytics.log(e.getMessage());
            crashlytics.setCustomKey("message", e.getMessage());
            crashlytics.recordException(e);
            view.showErrorCustomToast("Generic error");
        }

    }

    /**
     * Completion needs no action. The indicator is hidden per item in onNext, so a stream that
     * completes without items leaves it showing.
     */
    @Override
    public final void onComplete()
    {

    }

    /**
     * Reads the whole error body as text. If reading throws, that exception's message is returned
     * instead.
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
