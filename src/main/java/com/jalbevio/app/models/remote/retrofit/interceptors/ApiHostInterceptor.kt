package com.jalbevio.app.models.remote.retrofit.interceptors

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points every request at the server named by the system property [PROPERTY] (for example
 * http://127.0.0.1:8080), keeping the request's path and query. Unset, the request goes where the
 * code sends it.
 */
class ApiHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val target = System.getProperty(PROPERTY) ?: return chain.proceed(chain.request())
        val host = target.toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "jalbevio.api"
    }
}
