/*
 * Fetches the app's required version as a cold flow. It emits Loading first, then Success with the
 * response meta and data, or Error from ApiException.build if the call throws.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.mobile.zanli.data.AppVersion
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateVersionRepository(private val service: ZanliService) {
    fun getAppRequiredVersion(): Flow<ResponseResult<AppVersion>> = flow<ResponseResult<AppVersion>> {
        emit(ResponseResult.Loading)

        try {
            val response = service.getAppRequiredVersion()
            emit(ResponseResult.Success(response.meta, response.data))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch {
        emit(ResponseResult.Error(ApiException.build(it)))
    }
}
