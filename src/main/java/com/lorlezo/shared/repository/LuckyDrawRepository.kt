/*
 * Loads the lucky draw state and draws a ticket, each as one MainService call wrapped in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.LuckyDraw
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class LuckyDrawRepository(private val service: MainService) {
    fun getLuckyDraw(): Flow<ResponseResult<LuckyDraw>> = apiCall { service.getLuckyDraw() }

    /**
     * Returns a LuckyDraw, the same type the load gives.
     */
    fun drawTicket(): Flow<ResponseResult<LuckyDraw>> = apiCall { service.drawTicket() }
}
