/*
 * Requests a mobile verification code from ZanliService as a cold flow. Collecting it emits
 * Loading, then Success with the response's meta and data, or an Error built by ApiException.build
 * when the call throws.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ZLMyAccountRepository(private val service: ZanliService) {
    /**
     * 发送手机验证码: token goes in the x-authorization header, params in the body.
     */
    fun sendMobileCode(token: String, params: Map<String, String>): Flow<ResponseResult<String>> =
        flow<ResponseResult<String>> {
            emit(ResponseResult.Loading)
            try {
                // token and params reach the service unchanged; each collection sends a new code
                // request.
                val response = service.sendMobileCode(token, params)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
}
