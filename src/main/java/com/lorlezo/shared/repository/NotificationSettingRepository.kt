/*
 * Lists the turned-off notification channels and turns one off or on, each as a MainService call
 * wrapped in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.NotificationItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class NotificationSettingRepository(private val service: MainService) {

    /** The channels the member has turned off, one item (with its setting id) each. */
    fun getNotificationSetting(): Flow<ResponseResult<List<NotificationItem>>> =
        apiCall { service.sharedGetNotificationSetting() }

    /**
     * Turning off returns the new NotificationItem, while turning on takes just an id and returns
     * String data.
     */
    fun turnOffNotification(params: MutableMap<String, String>): Flow<ResponseResult<NotificationItem>> =
        apiCall { service.sharedTurnOffNotification(params) }

    fun turnOnNotification(id: String): Flow<ResponseResult<String>> =
        apiCall { service.sharedTurnOnNotification(id) }
}
