/*
 * Exposes the home notification list and its read and delete actions as StateFlows, each built
 * from the repository's flow for that action. Every method makes a new StateFlow that starts at
 * once in viewModelScope, shows ResponseResult.Loading until the first result and ends when the
 * ViewModel is cleared.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.HomeNotification
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.HomeNotificationRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class HomeNotificationViewModel(
    private val repository: HomeNotificationRepository
) : ViewModel() {

    /**
     * page and pageSize go to the repository unchanged, so each new page needs a new call and
     * gives a new flow.
     */
    fun getHomeNotification(page: Int, pageSize: Int): StateFlow<ResponseResult<List<HomeNotification>>> =
        repository.getHomeNotification(page, pageSize)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun readHomeNotification(id: String): StateFlow<ResponseResult<String>> =
        repository.readHomeNotification(id)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun deleteHomeNotification(id: String): StateFlow<ResponseResult<String>> =
        repository.deleteHomeNotification(id)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
