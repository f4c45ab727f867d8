/*
 * Each bind method sends the given params map unchanged to the matching ZanliService call and
 * reports progress as a flow. Work starts only when the flow is collected, and each collection
 * sends the request again. A call that throws is caught inside the flow and emitted as Error, so
 * collectors see Loading, then Success or Error, and the flow completes normally.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Links a QQ / WeChat / Weibo account to the signed-in user. Each flow emits Loading, then
 * Success or Error.
 */
class ZLLinkAccountRepository(private val service: ZanliService) {

    fun bindQQ(params: Map<String, String>): Flow<ResponseResult<String>> = flow<ResponseResult<String>> {
        emit(ResponseResult.Loading)
        try {
            // The WeChat and Weibo variants below follow the same steps with their own service
            // call.
            val response = service.bindQQ(params)
            emit(ResponseResult.Success(response.meta, response.data))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch { emit(ResponseResult.Error(ApiException.build(it))) }

    fun bindWechat(params: Map<String, String>): Flow<ResponseResult<String>> = flow<ResponseResult<String>> {
        emit(ResponseResult.Loading)
        try {
            val response = service.bindWechat(params)
            emit(ResponseResult.Success(response.meta, response.data))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch { emit(ResponseResult.Error(ApiException.build(it))) }

    fun bindWeibo(params: Map<String, String>): Flow<ResponseResult<String>> = flow<ResponseResult<String>> {
        emit(ResponseResult.Loading)
        try {
            val response = service.bindWeibo(params)
            emit(ResponseResult.Success(response.meta, response.data))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
}
