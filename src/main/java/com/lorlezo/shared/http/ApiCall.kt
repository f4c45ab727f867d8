package com.lorlezo.shared.http

import com.lorlezo.shared.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The repositories' request flow as one call: Loading, then Success(meta, data) of the response,
 * or Error built from the failure.
 */
fun <T> apiCall(block: suspend () -> BaseResponse<T>?): Flow<ResponseResult<T>> = flow {
    emit(ResponseResult.Loading)
    try {
        val response = block()!!
        emit(ResponseResult.Success(response.meta, response.data))
    } catch (e: Throwable) {
        emit(ResponseResult.Error(ApiException.build(e)))
    }
}.catch(apiCallErrorHandler())

/**
 * For Flow.catch: an exception that escapes a request flow is emitted as an Error item.
 */
fun <T> apiCallErrorHandler(): suspend FlowCollector<ResponseResult<T>>.(Throwable) -> Unit = {
    emit(ResponseResult.Error(ApiException.build(it)))
}
