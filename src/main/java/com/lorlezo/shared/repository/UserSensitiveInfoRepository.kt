/*
 * Declares a single suspending call that submits a parameter map of user sensitive info updates
 * and returns a BaseResponse.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.data.BaseResponse

interface UserSensitiveInfoRepository {
    suspend fun updateUserSensitiveInfo(
        params: Map<String, Any>
    ): BaseResponse<Any>
}
