/*
 * Checks a user name with a hand-built flow that emits Loading, then the call's meta and data as
 * Success, or the failure as an Error made by ApiException.build.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CheckUsernameRepository(private val service: MainService) {

    /**
     * 校验用户名: Success when the name can be taken, Error (403003) when it is in use.
     */
    fun checkUsername(params: Map<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // The !! turns a null body into an exception, so it also ends as an Error; an
                // error body whose meta.code is 403003 gives an ApiException with code 403003.
                val response = service.checkUsername(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
