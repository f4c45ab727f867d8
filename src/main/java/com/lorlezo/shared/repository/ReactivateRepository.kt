/*
 * Reactivates an account with a hand-built flow: Loading, then the service's meta and data as
 * Success, or any failure as an Error from ApiException.build.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ReactivateRepository(private val service: MainService) {

    /**
     * 重新激活账户: the token the sign-in gave goes in the x-authorization header.
     */
    fun reactivate(token: String, params: Map<String, String>): Flow<ResponseResult<Token>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // The token goes to the service apart from params; a null body fails the !! and
                // ends as an Error, and the new Token arrives as data.
                val response = service.reactivate(token, params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
