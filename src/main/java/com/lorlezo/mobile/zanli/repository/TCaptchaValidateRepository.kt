/*
 * Wraps the captcha-validation call in a cold flow. It emits Loading, then either Success with the
 * response meta and data, or Error built by ApiException.build. Each collection sends the request
 * again.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class TCaptchaValidateRepository(private val service: ZanliService) {
    fun tCaptchaValidate(params: Map<String, String>): Flow<ResponseResult<CaptchaToken>> = flow<ResponseResult<CaptchaToken>> {
        emit(ResponseResult.Loading)

        try {
            // The params map goes to the service as given; nothing is added or checked here.
            val response = service.tCaptchaValidate(params)
            emit(ResponseResult.Success(response.meta, response.data))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch {
        emit(ResponseResult.Error(ApiException.build(it)))
    }
}
