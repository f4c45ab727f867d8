/*
 * Fetches one winner announcement by id, passing the id, the value 1 and the locale to MainService
 * inside apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.WinnerAnnouncement
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the service; each call builds a new flow.
 */
class WinnerAnnouncementDetailRepository(private val service: MainService) {
    /** from_app 1: the detail as the app shows it. */
    fun getWinnerAnnouncementDetail(id: String, locale: String): Flow<ResponseResult<WinnerAnnouncement>> =
        apiCall { service.getWinnerAnnouncementDetail(id, 1, locale) }
}
