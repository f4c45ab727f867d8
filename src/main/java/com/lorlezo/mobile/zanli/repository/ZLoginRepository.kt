/*
 * Wraps three login calls on ZanliService as cold flows, so each request runs only when collected.
 * Every flow emits Loading first, then one Success carrying the response's meta and data, or one
 * Error built by ApiException.build from whatever was thrown.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ZLoginRepository(private val service: ZanliService) {

    /**
     * Requests a code for email login; the params map is passed to the service unchanged, so its
     * keys must match what that call expects.
     */
    fun getCodeForEmailLogin(params: Map<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)

            try {
                val response = service.getCodeForEmailLogin(params)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }

        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * Follows the same Loading-then-result sequence, but the token is passed to the service
     * separately from params.
     */
    fun sendMobileCode(token: String, params: Map<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)

            try {
                val response = service.sendMobileCode(token, params)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }

        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    fun verifyCodeForEmailLogin(email: String, verificationCode: String): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)

            try {
                // Unlike the other two calls, this request map is built here from the two
                // arguments, under the keys email and verification_code.
                val params = mapOf("email" to email, "verification_code" to verificationCode)
                val response = service.verifyCodeForEmailLogin(params)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }

        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
