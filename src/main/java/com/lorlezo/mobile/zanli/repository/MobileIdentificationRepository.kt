/*
 * Wraps three service calls in cold flows that report progress to collectors. Each method emits
 * Loading, then Success built from the response's meta and data, or Error holding an ApiException
 * built from the thrown value. Each collection repeats the request.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class MobileIdentificationRepository(private val service : ZanliService) {

    /**
     * The token and params go to the service unchanged, and the response's data is passed on as
     * the String payload.
     */
    fun sendMobileCode(token : String, params : Map<String, String>): Flow<ResponseResult<String>>{
        return flow {
            emit(ResponseResult.Loading)
            try {
                val resp = service.sendMobileCode(token, params)
                emit(ResponseResult.Success(resp.meta, resp.data))
            } catch (e : Throwable){
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    fun updateUserSensitiveInfo(token : String, params : Map<String, String>): Flow<ResponseResult<Any>>{
        return flow {
            emit(ResponseResult.Loading)
            try {
                val resp = service.updateUserSensitiveInfo(token, params)
                emit(ResponseResult.Success(resp.meta, resp.data))
            } catch (e : Throwable){
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * Unlike the other two methods, this one passes no token, and its params may hold values that
     * are not strings.
     */
    fun verifyCodeForMobileLogin(params: Map<String, Any>): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val data = service.verifyCodeForMobileLogin(params)
                emit(ResponseResult.Success(data.meta, data.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

}
