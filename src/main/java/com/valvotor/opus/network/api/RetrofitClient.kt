package com.valvotor.opus.network.api

import android.os.Handler
import android.os.Looper
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.app.utils.Constants
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private lateinit var retrofit: Retrofit
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var httpLoggingInterceptor: HttpLoggingInterceptor
    private lateinit var authorizationInterceptor: Interceptor
    operator fun invoke(): Retrofit {
        // The outer check skips the lock once the client exists. The inner check stops a thread
        // that waited on the lock from building a second client.
        if (!::retrofit.isInitialized) {
            synchronized(this) {
                if (!::retrofit.isInitialized) {
                    httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                    authorizationInterceptor = Interceptor { chain ->
                        val newRequest: Request = if (Constants.AUTH_HEADER_VAL == null) {
                            val oldRequest = chain.request()
                            oldRequest.newBuilder().build()
                        } else {
                            val oldRequest = chain.request()
                            oldRequest.newBuilder()
                                .addHeader("Authorization","Bearer ${Constants.AUTH_HEADER_VAL}").build()
                        }
                        chain.proceed(newRequest)
                    }

                    // Interceptors run in the order added, so the logging interceptor sees the
                    // Authorization header already attached. Reads and connects each give up after
                    // 60 seconds.
                    okHttpClient = OkHttpClient()
                        .newBuilder()
                        .addInterceptor(ApiHostInterceptor())
                        .addInterceptor(authorizationInterceptor)
                        .addInterceptor(httpLoggingInterceptor)
                        .readTimeout(60,TimeUnit.SECONDS)
                        .connectTimeout(60,TimeUnit.SECONDS)
                        .build()
                    retrofit = Retrofit.Builder()
                        .baseUrl("https://prod.scoreapp.example/")
                        .client(okHttpClient)
                        // Callbacks run on the main thread, as Retrofit does by itself only where it detects Android.
                        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }
}
