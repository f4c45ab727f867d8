/*
 * Declares the app's HTTP API as a Retrofit interface. Each suspend method maps to one relative
 * path and must be called from a coroutine, and it returns the decoded reply wrapped in
 * BaseResponse. Request data goes in as a string-keyed map sent as the request body, or as query
 * parameters for the friend list. Only sendMobileCode and updateUserSensitiveInfo take a token,
 * which they send in the x-authorization header.
 */
package com.lorlezo.mobile.zanli.api

import com.lorlezo.mobile.zanli.data.AppVersion
import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.mobile.zanli.data.Friend
import com.lorlezo.shared.data.BaseResponse
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.data.Token
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generic types such as Map<String, ? extends Object>, which
 * Retrofit refuses for parameter types.
 */
@JvmSuppressWildcards
interface ZanliService {

    /**
     * The caller supplies the token on each call, and it becomes the x-authorization header value.
     */
    @POST("verification-code/mobile")
    suspend fun sendMobileCode(
        @Header("x-authorization") token: String,
        @Body params: Map<String, String>
    ): BaseResponse<String>

    @POST("sign-in/verification-code/email")
    suspend fun getCodeForEmailLogin(@Body params: Map<String, String>): BaseResponse<String>

    /**
     * Any-valued maps let one body mix strings with other value types.
     */
    @POST("sign-in/email-verification-code")
    suspend fun verifyCodeForEmailLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>

    @POST("sign-in/mobile-verification-code")
    suspend fun verifyCodeForMobileLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>

    @POST("sign-in/qq")
    suspend fun qqLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>

    @POST("sign-in/wechat")
    suspend fun wechatLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>

    @POST("sign-in/weibo")
    suspend fun weiboLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>

    @POST("sign-up")
    suspend fun signUp(@Body params: Map<String, Any>): BaseResponse<Token>

    @POST("tencent-captcha-validate")
    suspend fun tCaptchaValidate(@Body params: Map<String, String>): BaseResponse<CaptchaToken>

    @GET("app-required-version")
    suspend fun getAppRequiredVersion(): BaseResponse<AppVersion>

    @GET("province-city")
    suspend fun getCities(): BaseResponse<List<City>>

    @PATCH("user/account/sensitive-info")
    suspend fun updateUserSensitiveInfo(
        @Header("x-authorization") token: String,
        @Body params: Map<String, String>
    ): BaseResponse<Any>

    @POST("user/link-wechat")
    suspend fun bindWechat(@Body params: Map<String, String>): BaseResponse<String>

    @POST("user/link-qq")
    suspend fun bindQQ(@Body params: Map<String, String>): BaseResponse<String>

    @POST("user/link-weibo")
    suspend fun bindWeibo(@Body params: Map<String, String>): BaseResponse<String>

    /**
     * Both values go into the query string, so page=2 with page_size=20 sends
     * ?page=2&page_size=20.
     */
    @GET("my-friends")
    suspend fun getMyFriends(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): BaseResponse<List<Friend>>

    @POST("juliang/reports")
    suspend fun reportEvent(@Body params: Map<String, String>): BaseResponse<String>

    @POST("tencent-advertising/reports")
    suspend fun reportGDTEvent(@Body params: Map<String, String>): BaseResponse<String>
}
