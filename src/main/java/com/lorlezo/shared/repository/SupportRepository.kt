package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * Cold flow: nothing is requested until it is collected. Collectors get Loading, then one Success
 * or Error.
 */
class SupportRepository(private val service: MainService) {

    fun getFAQs(params: MutableMap<String, Any>): Flow<ResponseResult<List<FAQ>>> =
        apiCall { service.getFAQs(params) }
}
