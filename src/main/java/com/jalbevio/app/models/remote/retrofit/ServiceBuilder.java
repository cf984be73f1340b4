/*
 * Builds Retrofit proxies for three services that share one OkHttp configuration and JSON handling
 * and differ only in base URL. Each build method makes a new OkHttpClient from the shared builder.
 */
package com.jalbevio.app.models.remote.retrofit;

import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor;
import com.jalbevio.app.models.remote.retrofit.interceptors.HeadersInterceptor;
import com.jalbevio.app.models.remote.retrofit.interceptors.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBuilder
{

    /**
     * Every request waits up to one minute each to connect, read and write. Requests pass through
     * the interceptors in the order they are added.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(new ApiHostInterceptor())
            .addInterceptor(new HeadersInterceptor())
            .addInterceptor(new LoggingInterceptor());

    /**
     * Gson maps JSON bodies to model objects. The RxJava2 adapter lets interface methods return
     * Single or Observable. Because it is created without a scheduler, calls run on whichever
     * thread subscribes.
     */
    private static Retrofit.Builder getRetrofitBuilder(String baseUrl)
    {
        return new Retrofit.Builder()
                .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Relative paths in the interfaces resolve against this base URL, which must end in a slash
     * for Retrofit.
     */
    public static <S> S buildService(Class<S> serviceType)
    {
        return getRetrofitBuilder("https://www.newsportal.example/api/v1/")
                .client(httpClient.build())
                .build()
                .create(serviceType);
    }

    public static <S> S buildAiService(Class<S> serviceType)
    {
        return getRetrofitBuilder("https://ai.newsportal.example/")
                .client(httpClient.build())
                .build()
                .create(serviceType);
    }

    public static <S> S buildLiveScoresService(Class<S> serviceType)
    {
        return getRetrofitBuilder("https://app2.newsportal.example/api/v1/")
                .client(httpClient.build())
                .build()
                .create(serviceType);
    }

}
