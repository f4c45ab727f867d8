/*
 * Loads the member's messages a page at a time through apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Message
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class MyMessageRepository(private val service: MainService) {

    /**
     * The two ints go as map entries, e.g. page 2 with pageSize 20 sends page=2 and page_size=20.
     */
    fun getMyMessages(page: Int, pageSize: Int): Flow<ResponseResult<List<Message>>> =
        apiCall { service.getMyMessages(mapOf("page" to page, "page_size" to pageSize)) }
}
