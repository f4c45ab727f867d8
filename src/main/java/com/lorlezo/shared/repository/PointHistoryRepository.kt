/*
 * Loads the member's point history a page at a time through apiCall over MainService.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.PointHistory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class PointHistoryRepository(private val service: MainService) {

    /**
     * page, page_size, start_date and occupied_type go to the service in this order, unchanged.
     */
    fun sharedGetPointHistory(page: Int, page_size: Int, start_date: String, occupied_type: String): Flow<ResponseResult<List<PointHistory>>> =
        apiCall { service.sharedGetPointHistory(page, page_size, start_date, occupied_type) }
}
