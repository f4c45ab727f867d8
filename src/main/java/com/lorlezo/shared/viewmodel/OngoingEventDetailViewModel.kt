/*
 * Loads one ongoing event's detail for a locale and joins the event, each as a StateFlow started
 * at once in viewModelScope with ResponseResult.Loading. Joining takes only the event id, so the
 * call does not depend on the detail having loaded.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.EventURL
import com.lorlezo.shared.data.OngoingEvent
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.OngoingEventDetailRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class OngoingEventDetailViewModel(private val repository: OngoingEventDetailRepository) : ViewModel() {
    /**
     * id and locale go to the repository unchanged; a new locale needs a new call.
     */
    fun getOngoingEventDetail(id: String, locale: String): StateFlow<ResponseResult<OngoingEvent>> =
        repository.getOngoingEventDetail(id, locale).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Joins the event; the answer is the event's page to open. */
    fun participateEvent(id: String): StateFlow<ResponseResult<EventURL>> =
        repository.participateEvent(id).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
