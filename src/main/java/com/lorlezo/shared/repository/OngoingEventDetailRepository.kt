/*
 * Loads one ongoing event's detail for a locale and joins the event, each through apiCall over
 * MainService.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.EventURL
import com.lorlezo.shared.data.OngoingEvent
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class OngoingEventDetailRepository(private val service: MainService) {
    /** from_app 1: the detail as the app shows it. */
    fun getOngoingEventDetail(id: String, locale: String): Flow<ResponseResult<OngoingEvent>> =
        apiCall { service.getOngoingEventDetail(id, 1, locale) }

    /**
     * Joining answers with an EventURL rather than the event itself; the id is passed as given.
     */
    fun participateEvent(id: String): Flow<ResponseResult<EventURL>> = apiCall { service.participateEvent(id) }
}
