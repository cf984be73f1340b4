/*
 * Retrofit endpoints for account actions, with paths resolved against the base URL of the Retrofit
 * instance that builds this interface. Register and password reset report only success or failure,
 * login and social login return a LoginResponse, and refresh posts a request built from a user and
 * a refresh token.
 */
package com.jalbevio.app.data.sources.user.remote

import com.jalbevio.app.data.models.network.RemoteSocialLoginRequest
import com.jalbevio.app.data.models.network.RemoteUser
import com.jalbevio.app.data.models.network.requests.RefreshTokenRequest
import com.jalbevio.app.data.models.network.responses.LoginResponse
import com.jalbevio.app.data.models.network.responses.RefreshTokenResponse
import com.jalbevio.app.data.models.network.responses.UserFollowingsResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Api for User
 */
interface UserApi {
    @POST("auth/register")
    fun register(@Body remoteUser: RemoteUser): Completable
    @POST("auth/login")
    fun login(@Body remoteUser: RemoteUser): Single<LoginResponse>
    @POST("auth/refresh")
    fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Single<RefreshTokenResponse>
    @POST("auth/forgotPassword")
    fun requestPasswordReset(@Body user: RemoteUser): Completable
    @POST("auth/social")
    fun socialLogin(@Body socialLoginRequest: RemoteSocialLoginRequest): Single<LoginResponse>
    /**
     * The only GET, and the only call that takes no arguments.
     */
    @GET("user/following")
    fun loadUserFollowingInfo(): Single<UserFollowingsResponse>
}
