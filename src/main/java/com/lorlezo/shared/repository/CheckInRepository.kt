/*
 * Exposes the check-in data and the check-in action as flows, each wrapping one MainService call
 * in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.CheckInData
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class CheckInRepository(private val service: MainService) {
    fun getCheckInData(): Flow<ResponseResult<CheckInData>> = apiCall { service.getCheckInData() }

    /**
     * Returns the same CheckInData type as the read.
     */
    fun check(): Flow<ResponseResult<CheckInData>> = apiCall { service.check() }
}
