/*
 * Retrofit endpoints for news, profile and stadium data; each returns a Call that sends nothing
 * until the caller executes or enqueues it.
 */
package com.jalbevio.app.data.models.network

import com.jalbevio.app.data.models.network.requests.UpdateProfileRequest
import com.jalbevio.app.data.models.network.responses.AllStadiumResponse
import com.jalbevio.app.data.models.network.responses.AllWriterTopicsResponse
import com.jalbevio.app.data.models.network.responses.ChangeProfileImageResponse
import com.jalbevio.app.data.models.network.responses.ProfileResponse
import com.jalbevio.app.data.models.network.responses.UpdateProfileResponse
import com.jalbevio.app.data.sources.allnews.AllNewsResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface Api {

    /**
     * page and limit are non-null Ints, so they are always sent with the type and lang filters.
     */
    @GET("api/news/fetchNews")
    fun getAllNews(
        @Query("type") newsType: String,
        @Query("lang") lang: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Call<AllNewsResponse>

    @GET("api/user/profile/")
    fun getProfile(
    ): Call<ProfileResponse>

    /**
     * The body object is serialized by the converter the Retrofit instance was built with.
     */
    @PATCH("api/user/updateProfile")
    fun updateProfile(
        @Body updateProfileRequest: UpdateProfileRequest
    ): Call<UpdateProfileResponse>

    @Multipart
    @PUT("api/user/changeProfileImage")
    fun changeProfileImage(
        @Part file: MultipartBody.Part
    ): Call<ChangeProfileImageResponse>

    /**
     * Retrofit leaves a query out when its value is null, so these nullable ones act as optional
     * filters.
     */
    @GET("api/stadium")
    fun getAllStadium(
        @Query("lang") lang: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("orderBy") orderBy: String?,
        @Query("orderType") orderType: String?,
        @Query("status") status: String?,
    ): Call<AllStadiumResponse>


    /**
     * Takes getAllStadium's parameters plus authorId, which is also left out when null.
     */
    @GET("api/stadium")
    fun getAllWriterTopics(
        @Query("lang") lang: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("orderBy") orderBy: String?,
        @Query("orderType") orderType: String?,
        @Query("status") status: String?,
        @Query("authorId") authorId: String?
    ): Call<AllWriterTopicsResponse>

}
