/*
 * Loads one page of exchange items, sorted and localised, as a MainService call wrapped in
 * apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class ExchangeRepository(private val service: MainService) {

    /**
     * All four arguments go to the service in this order, unchanged.
     */
    fun getExchangeItems(page: Int, pageSize: Int, sort: String, locale: String): Flow<ResponseResult<List<ExchangeItem>>> =
        apiCall { service.getExchangeItems(page, pageSize, sort, locale) }
}
