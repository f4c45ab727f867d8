package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.InquiryResp
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Every method returns a cold flow: Loading, then one Success or Error per collection.
 */
class InquiryRepository(
    private val service: MainService,
    private val userSensitiveInfoRepository: UserSensitiveInfoRepository
) {

    fun uploadFile(params: MutableMap<String, String>): Flow<ResponseResult<FileName>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.uploadFile(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    fun postInquiry(params: Map<String, Any>): Flow<ResponseResult<InquiryResp>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.postInquiry(params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    /**
     * The e-mail code goes out through the version 4 verification-code endpoint, which asks for a
     * captcha token.
     */
    fun getCodeForUpdateEmail(params: MutableMap<String, String>): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getCodeForUpdateEmailV4(ApiVersion("4"), params)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    fun updateUserSensitiveInfo(params: Map<String, Any>): Flow<ResponseResult<Any>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = userSensitiveInfoRepository.updateUserSensitiveInfo(params)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }
}
