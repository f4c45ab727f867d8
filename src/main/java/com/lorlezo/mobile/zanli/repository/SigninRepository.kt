/*
 * Wraps three social sign-in calls on ZanliService in cold flows of ResponseResult. Each flow
 * emits Loading, then calls the service with the credential and source "APP". It then emits
 * Success from the response's meta and data, or Error built by ApiException.build.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SigninRepository(private val service: ZanliService) {
    /**
     * Nothing is sent until collection, and each new collection sends another request.
     */
    fun qqLogin(token: String): Flow<ResponseResult<SignInResult>> =
        flow {
            emit(ResponseResult.Loading)
            // Loading is emitted before the try, so collectors see it ahead of the outcome.
            try {
                service.qqLogin(
                    mapOf("token" to token, "source" to "APP")
                ).run {
                    emit( ResponseResult.Success(this.meta, this.data) )
                }
            } catch (e: Throwable) {
                emit( ResponseResult.Error(ApiException.build(e)) )
            }
        }.catch {
            emit( ResponseResult.Error(ApiException.build(it)) )
        }

    /**
     * Sends the credential under "code" rather than "token".
     */
    fun wechatLogin(code: String): Flow<ResponseResult<SignInResult>> =
        flow {
            emit(ResponseResult.Loading)
            try {
                service.wechatLogin(
                    mapOf("code" to code, "source" to "APP")
                ).run {
                    emit( ResponseResult.Success(this.meta, this.data) )
                }
            } catch (e: Throwable) {
                emit( ResponseResult.Error(ApiException.build(e)) )
            }
        }.catch {
            emit( ResponseResult.Error(ApiException.build(it)) )
        }

    fun weiboLogin(token: String): Flow<ResponseResult<SignInResult>> =
        flow {
            emit(ResponseResult.Loading)
            try {
                service.weiboLogin(
                    mapOf("token" to token, "source" to "APP")
                ).run {
                    emit( ResponseResult.Success(this.meta, this.data) )
                }
            } catch (e: Throwable) {
                emit( ResponseResult.Error(ApiException.build(e)) )
            }
        }.catch {
            emit( ResponseResult.Error(ApiException.build(it)) )
        }
}
