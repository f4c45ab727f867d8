/*
 * Places an exchange order and runs the re-auth that yields a Token, both as MainService calls
 * wrapped in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class ExchangeConfirmRepository(private val service: MainService) {

    /** Places the order under the re-auth token (Reauth-Control). */
    fun exchangeOrder(params: Map<String, Any>): Flow<ResponseResult<Order>> = apiCall { service.exchangeOrder(params) }

    /**
     * The Token comes back as data; this class does not keep it.
     */
    fun sharedReAuth(params: Map<String, String>): Flow<ResponseResult<Token>> = apiCall { service.sharedReAuth(params) }
}
