/*
 * Each method builds its own flow: Loading first, then the service call, whose meta and data
 * become Success and whose failure becomes an Error through ApiException.build.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Forgot password: a code by email, then the code (mobile or email) traded for a reset token.
 */
class ForgotPasswordRepository(private val service: MainService) {

    fun sendEmailCode(params: MutableMap<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            // Loading goes out before the request, and because the flow is cold the request runs
            // again on each new collection.
            try {
                // The !! turns a null body into an exception, so the catch below reports it as an
                // Error.
                val response = service.sendEmailCode(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            // The catch operator covers what is thrown in the flow body outside the try, such as a
            // failure while building the first Error.
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    fun verifyCode(mobile: String, verificationCode: String, area_code: String): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // The request body maps mobile, verification_code and area_code from the three
                // arguments, each as given.
                val params = mapOf(
                    "mobile" to mobile,
                    "verification_code" to verificationCode,
                    "area_code" to area_code
                )
                val response = service.verifyCode(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    fun verifyEmailCode(email: String, verificationCode: String): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // Only email and verification_code are sent.
                val params = mapOf("email" to email, "verification_code" to verificationCode)
                val response = service.verifyEmailCode(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
