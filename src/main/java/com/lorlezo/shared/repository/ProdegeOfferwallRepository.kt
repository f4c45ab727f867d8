/*
 * Turns the service's banner call into a cold flow that first emits Loading, then emits Success
 * carrying the response's meta and data, or Error built by ApiException.build. Throwables inside
 * the call become Error, and the outer catch wraps upstream exceptions the same way.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.ProdegeOfferwallBanner
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ProdegeOfferwallRepository(private val service: MainService) {

    fun getBanner(): Flow<ResponseResult<ProdegeOfferwallBanner>> = flow {
        emit(ResponseResult.Loading)
        try {
            // A null response throws at the !! assertion and is then reported as Error.
            val resp = service.getProdegeOfferwallBanner()!!
            emit(ResponseResult.Success(resp.meta, resp.data))
        } catch (t: Throwable) {
            emit(ResponseResult.Error(ApiException.build(t)))
        }
    }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
}
