/*
 * Loads one page of ongoing events for a locale as a StateFlow started at once in viewModelScope
 * with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.OngoingEventRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class OngoingEventViewModel(private val repository: OngoingEventRepository) : ViewModel() {
    /**
     * page, page_size and locale go to the repository unchanged; each page is its own call and its
     * own flow.
     */
    fun getOngoingEvents(page: Int, page_size: Int, locale: String): StateFlow<ResponseResult<List<Event>>> =
        repository.getOngoingEvents(page, page_size, locale).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
