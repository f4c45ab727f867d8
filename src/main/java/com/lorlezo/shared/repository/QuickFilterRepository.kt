/*
 * Wraps one MainService call in apiCall, so the category list arrives as a flow of ResponseResult.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/** The categories the closed quickpolls can be filtered by. */
class QuickFilterRepository(private val service: MainService) {

    /**
     * locale is passed as given.
     */
    fun getQuickpollCategories(locale: String): Flow<ResponseResult<List<QuickpollCategory>>> =
        apiCall { service.getQuickpollCategories(locale) }
}
