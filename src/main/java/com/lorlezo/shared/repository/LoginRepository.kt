/*
 * Each method wraps one MainService call in its own flow builder rather than apiCall; the try
 * turns a failed call, and through !! a null body, into an Error made by ApiException.build, and
 * the outer catch does the same for anything thrown outside the try.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Sign-in by password (mobile or email) and by verification code. Each method returns a cold flow:
 * Loading, then one Success(meta, data) or Error.
 */
class LoginRepository(private val service: MainService) {

    /**
     * Password sign-in by mobile; params is sent as given, so its keys are the caller's.
     */
    fun loginByMobile(params: Map<String, Any>): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // A collector gets the SignInResult from data; the request only runs when the flow
                // is collected.
                val response = service.loginByMobile(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * The email variant of the same sign-in, with the same shape and result type.
     */
    fun loginByEmail(params: Map<String, Any>): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.loginByEmail(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * Asks for an email sign-in code; the data is a plain String.
     */
    fun getCodeForEmailLogin(params: Map<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getCodeForEmailLogin(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * Verifies the code for email sign-in; its success data is a SignInResult, like the password
     * sign-ins.
     */
    fun verifyCodeForEmailLogin(params: Map<String, Any>): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.verifyCodeForEmailLogin(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }

    /**
     * The mobile counterpart of verifyCodeForEmailLogin.
     */
    fun verifyCodeForMobileLogin(params: Map<String, Any>): Flow<ResponseResult<SignInResult>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.verifyCodeForMobileLogin(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                // If ExceptionUtil does not yield an ApiException, build wraps what it returns
                // with code 0 and that failure's message.
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch {
            emit(ResponseResult.Error(ApiException.build(it)))
        }
    }
}
