package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.BaseResponse

/** Updates the user's sensitive info (real name, ID number, Alipay account) through MainService. */
class MainUserSensitiveInfoRepository(private val service: MainService) : UserSensitiveInfoRepository {
    override suspend fun updateUserSensitiveInfo(params: Map<String, Any>): BaseResponse<Any> =
        service.updateUserSensitiveInfo(params)!!
}
