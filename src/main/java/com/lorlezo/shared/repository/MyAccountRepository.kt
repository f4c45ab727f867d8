/*
 * Reads and edits the member's account: general info, code-based mobile and email changes, file
 * upload and sensitive info, all as calls wrapped in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.GeneralInfo
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * Sensitive info goes through the injected UserSensitiveInfoRepository; every other call goes to
 * MainService.
 */
class MyAccountRepository(
    private val service: MainService,
    private val userSensitiveInfoRepository: UserSensitiveInfoRepository
) {
    fun getUserInfo(): Flow<ResponseResult<Any>> = apiCall { service.getUserInfo() }

    /** Avatar reset and user name: the general info. */
    fun updateUserInfo(params: Map<String, Any>): Flow<ResponseResult<GeneralInfo>> =
        apiCall { service.updateUserInfo(params) }

    /**
     * Both mobile-change calls pass their params unchanged and return String data.
     */
    fun getCodeForUpdateMobile(params: MutableMap<String, String>): Flow<ResponseResult<String>> =
        apiCall { service.getCodeForUpdateMobile(params) }

    fun verifyCodeForUpdateMobile(params: MutableMap<String, String>): Flow<ResponseResult<String>> =
        apiCall { service.verifyCodeForUpdateMobile(params) }

    /**
     * The ApiVersion("4") tag is what UrlInterceptor reads to send this call to version 4 of the
     * API.
     */
    fun getCodeForUpdateEmail(params: MutableMap<String, String>): Flow<ResponseResult<String>> =
        apiCall { service.getCodeForUpdateEmailV4(ApiVersion("4"), params) }

    /**
     * Unlike the email-code call, the data here is typed Any.
     */
    fun myAccountPageUpdateEmail(params: MutableMap<String, String>): Flow<ResponseResult<Any>> =
        apiCall { service.myAccountPageUpdateEmail(params) }

    /** Mobile, real name, ID number and Alipay account go through the re-authorised sensitive-info update. */
    fun updateUserSensitiveInfo(params: Map<String, Any>): Flow<ResponseResult<Any>> =
        apiCall { userSensitiveInfoRepository.updateUserSensitiveInfo(params) }

    /**
     * params goes through unchanged and the data is a FileName.
     */
    fun uploadFile(params: MutableMap<String, String>): Flow<ResponseResult<FileName>> =
        apiCall { service.uploadFile(params) }
}
