/*
 * Lists the notification settings and switches single channels off and on. Turning off sends a
 * group_name and type pair, while turning on takes an id, so a channel can be switched back on
 * only once the id of its off setting is known. Each call returns a StateFlow started at once in
 * viewModelScope with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.NotificationItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.NotificationSettingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class NotificationSettingViewModel(private val repository: NotificationSettingRepository) : ViewModel() {

    /**
     * The whole list comes from one call with no paging; call it again after a switch to load the
     * list anew.
     */
    fun getNotificationSetting(): StateFlow<ResponseResult<List<NotificationItem>>> =
        repository.getNotificationSetting()
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Turns off one channel (type) of one message group (group_name); the answer carries its id. */
    fun turnOffNotification(groupName: String, type: String): StateFlow<ResponseResult<NotificationItem>> =
        repository.turnOffNotification(mutableMapOf("group_name" to groupName, "type" to type))
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Turns a channel on again by deleting its notify-off setting. */
    fun turnOnNotification(id: String): StateFlow<ResponseResult<String>> =
        repository.turnOnNotification(id)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
