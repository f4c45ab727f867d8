/*
 * Loads one page of winner announcements as a flow of Event lists.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class WinnerAnnouncementRepository(private val service: MainService) {
    /**
     * The arguments become a map keyed page, page_size and locale; for example, page 2 with
     * page_size 20 gives {page=2, page_size=20, locale=…}.
     */
    fun getWinnerAnnouncements(page: Int, page_size: Int, locale: String): Flow<ResponseResult<List<Event>>> =
        apiCall { service.getWinnerAnnouncements(mapOf("page" to page, "page_size" to page_size, "locale" to locale)) }
}
