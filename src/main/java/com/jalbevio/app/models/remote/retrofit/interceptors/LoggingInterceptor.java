/*
 * Passes each request through the OkHttp chain unchanged and returns the response as received,
 * without reading or altering either.
 */
package com.jalbevio.app.models.remote.retrofit.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor
{

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();

        Response response = chain.proceed(request);

        return response;

    }
}
