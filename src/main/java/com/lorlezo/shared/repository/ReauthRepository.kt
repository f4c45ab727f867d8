package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class ReauthRepository(private val service: MainService) {

    /**
     * 重新认证: the token it gives is kept as x-reauthorization for the Reauth-Control requests.
     */
    fun sharedReAuth(params: Map<String, String>): Flow<ResponseResult<Token>> =
        apiCall { service.sharedReAuth(params) }
}
