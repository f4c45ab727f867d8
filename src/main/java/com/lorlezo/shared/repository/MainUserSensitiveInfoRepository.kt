package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.BaseResponse

/**
 * The shared library's UserSensitiveInfoRepository: real name, ID number and Alipay account go to
 * MainService, under the re-auth token (Reauth-Control).
 */
class MainUserSensitiveInfoRepository(private val service: MainService) : UserSensitiveInfoRepository {

    override suspend fun updateUserSensitiveInfo(params: Map<String, Any>): BaseResponse<Any> =
        service.updateUserSensitiveInfo(params)!!
}
