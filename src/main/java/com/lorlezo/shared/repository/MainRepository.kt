package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Alert
import com.lorlezo.shared.data.BaseResponse
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * What the home screen asks of the server: the alert shown over it, marking that alert read, the
 * user's info (which policy version they agreed to) and agreeing to a new policy.
 */
class MainRepository(private val service: MainService) {

    /** The newest home alert the user has not closed yet (first page of one). */
    fun getHomeAlert(): Flow<ResponseResult<List<Alert>>> = call { service.getHomeAlert(1, 1) }

    /** Marks the alert read; action is "close" (closed) or "click" (its button taken). */
    fun readHomeAlert(id: String, action: String): Flow<ResponseResult<String>> =
        call { service.readHomeAlert(id, mapOf("action" to action)) }

    fun getUserInfo(): Flow<ResponseResult<Any>> = call { service.getUserInfo() }

    fun agreeNewPolicy(version: String): Flow<ResponseResult<String>> =
        call { service.agreeNewPolicy(mutableMapOf("user_policy_agreed_version" to version)) }

    private fun <T> call(request: suspend () -> BaseResponse<T>?): Flow<ResponseResult<T>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = request()!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
    }
}
