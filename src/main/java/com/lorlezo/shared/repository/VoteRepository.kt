/*
 * Four wrappers around MainService, each passing its arguments to apiCall and returning the flow.
 * Every call is keyed by a quickpoll id, and nothing is kept between calls.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.data.QuickpollResult
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/** One quickpoll: its detail, its choices, the member's vote and the result. */
class VoteRepository(private val service: MainService) {

    /**
     * The id and locale go to the service in that order.
     */
    fun getQuickpollDetail(id: String, locale: String): Flow<ResponseResult<Quickpoll>> =
        apiCall { service.getQuickpollDetail(id, locale) }

    /**
     * The choices for the same id are fetched apart from the detail.
     */
    fun getQuickpollChoices(id: String, locale: String): Flow<ResponseResult<List<QuickpollChoice>>> =
        apiCall { service.getQuickpollChoices(id, locale) }

    /**
     * This is the only call here without a locale; params goes out alongside the id.
     */
    fun postQuickpollChoice(id: String, params: Map<String, Any>): Flow<ResponseResult<String>> =
        apiCall { service.postQuickpollChoice(id, params) }

    /**
     * The result is a separate request, so showing detail and result takes two collections.
     */
    fun getQuickpollResult(id: String, locale: String): Flow<ResponseResult<QuickpollResult>> =
        apiCall { service.getQuickpollResult(id, locale) }
}
