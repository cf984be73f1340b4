/*
 * Adds a bearer Authorization header to every outgoing request when Constants.AUTH_HEADER_VAL is
 * non-null; otherwise the request proceeds unchanged.
 */
package com.jalbevio.app.models.remote.retrofit.interceptors

import com.jalbevio.app.utils.Constants
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().apply {
            addHeader("Authorization", "Bearer ${Constants.AUTH_HEADER_VAL ?: return@apply}")
        }.let {
            chain.proceed(it.build())
        }

}
