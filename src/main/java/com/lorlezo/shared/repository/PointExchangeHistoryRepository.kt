package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class PointExchangeHistoryRepository(private val service: MainService) {

    /**
     * The member's exchange orders since start_date (yyyy-MM-dd), a page at a time.
     */
    fun getExchangeHistories(page: Int, pageSize: Int, start_date: String): Flow<ResponseResult<List<Order>>> =
        apiCall { service.getExchangeHistories(page, pageSize, start_date) }
}
