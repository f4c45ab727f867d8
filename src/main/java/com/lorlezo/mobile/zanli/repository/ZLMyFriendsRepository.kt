/*
 * Fetches one page of the user's invited friends from ZanliService as a cold flow. It emits
 * Loading, then Success with the list and its meta, or Error when the call throws.
 */
package com.lorlezo.mobile.zanli.repository

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.mobile.zanli.data.Friend
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ZLMyFriendsRepository(private val service: ZanliService) {
    /**
     * One page of the friends the user invited; meta.pager tells the last page and the total.
     */
    fun getMyFriends(page: Int, page_size: Int): Flow<ResponseResult<List<Friend>>> =
        flow<ResponseResult<List<Friend>>> {
            emit(ResponseResult.Loading)
            try {
                // page and page_size are passed through unchanged; collecting the flow again
                // fetches the page again.
                val response = service.getMyFriends(page, page_size)
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
}
