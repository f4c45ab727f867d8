package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: nothing is requested until it is collected. Collectors get Loading, then one Success
 * or Error.
 */
class SupportRepository(private val service: MainService) {

    fun getFAQs(params: MutableMap<String, Any>): Flow<ResponseResult<List<FAQ>>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getFAQs(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }
}
