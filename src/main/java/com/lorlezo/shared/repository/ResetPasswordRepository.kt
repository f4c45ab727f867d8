/*
 * Sets a new password: the returned flow first emits Loading, then sends the token and a one-entry
 * body keyed "password" to MainService.reset. It then emits Success with the response's meta and
 * data, or Error built by ApiException.build from whatever was thrown.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ResetPasswordRepository(private val service: MainService) {

    /**
     * 设置新密码: the reset token from the verified code goes in the x-authorization header.
     */
    fun reset(token: String, password: String): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // The !! turns a null response into a NullPointerException, which the catch below
                // reports as an Error.
                val response = service.reset(token, mapOf("password" to password))!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
