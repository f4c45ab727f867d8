package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/** Today's quickpoll and the live and closed lists; the query map holds status, page, filters and locale. */
class QuickpollListRepository(private val service: MainService) {

    fun getQuickpollList(param: Map<String, Any>): Flow<ResponseResult<List<Quickpoll>>> =
        apiCall { service.getQuickpollList(param) }

    fun getTodaysQuickpoll(locale: String): Flow<ResponseResult<Quickpoll>> =
        apiCall { service.getTodaysQuickpoll(locale) }
}
