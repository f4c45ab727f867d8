/*
 * Three wrappers, each handing one MainService request to apiCall and returning that flow. The
 * repository keeps no state, so its calls have no required order.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/** A member's suggested quickpoll: its categories, its uploaded image and the suggestion itself. */
class SuggestQuickpollRepository(private val service: MainService) {

    /**
     * The locale string is forwarded to the service unchanged.
     */
    fun getQuickpollCategories(locale: String): Flow<ResponseResult<List<QuickpollCategory>>> =
        apiCall { service.getQuickpollCategories(locale) }

    /**
     * The map is passed through as given; its keys come entirely from the caller.
     */
    fun uploadFile(params: MutableMap<String, String>): Flow<ResponseResult<FileName>> =
        apiCall { service.uploadFile(params) }

    /**
     * Values are typed Any, so values of mixed types reach the service unchanged.
     */
    fun createQuickpoll(params: Map<String, Any>): Flow<ResponseResult<String>> =
        apiCall { service.createQuickpoll(params) }
}
