package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Alert
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * What the home screen asks of the server: the alert shown over it, marking that alert read, the
 * user's info (which policy version they agreed to) and agreeing to a new policy.
 */
class MainRepository(private val service: MainService) {

    /** The newest home alert the user has not read yet (first page of one). */
    fun getHomeAlert(): Flow<ResponseResult<List<Alert>>> = apiCall { service.getHomeAlert(1, 1) }

    /** Marks the alert read; action is "close" (closed) or "click" (its button taken). */
    fun readHomeAlert(id: String, action: String): Flow<ResponseResult<String>> =
        apiCall { service.readHomeAlert(id, mapOf("action" to action)) }

    fun getUserInfo(): Flow<ResponseResult<Any>> = apiCall { service.getUserInfo() }

    fun agreeNewPolicy(version: String): Flow<ResponseResult<String>> =
        apiCall { service.agreeNewPolicy(mutableMapOf("user_policy_agreed_version" to version)) }
}
