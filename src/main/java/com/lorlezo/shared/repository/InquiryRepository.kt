package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.InquiryResp
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * Every method returns a cold flow: Loading, then one Success or Error per collection.
 */
class InquiryRepository(
    private val service: MainService,
    private val userSensitiveInfoRepository: UserSensitiveInfoRepository
) {

    fun uploadFile(params: MutableMap<String, String>): Flow<ResponseResult<FileName>> =
        apiCall { service.uploadFile(params) }

    fun postInquiry(params: Map<String, Any>): Flow<ResponseResult<InquiryResp>> =
        apiCall { service.postInquiry(params) }

    /**
     * The e-mail code goes out through the version 4 verification-code endpoint, which asks for a
     * captcha token.
     */
    fun getCodeForUpdateEmail(params: MutableMap<String, String>): Flow<ResponseResult<String>> =
        apiCall { service.getCodeForUpdateEmailV4(ApiVersion("4"), params) }

    fun updateUserSensitiveInfo(params: Map<String, Any>): Flow<ResponseResult<Any>> =
        apiCall { userSensitiveInfoRepository.updateUserSensitiveInfo(params) }
}
