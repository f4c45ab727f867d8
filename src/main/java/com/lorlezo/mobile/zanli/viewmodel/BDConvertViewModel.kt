/*
 * Turns analytics event reports into StateFlows for the UI: each call gets a flow from the
 * repository and converts it with stateIn in viewModelScope. SharingStarted.Eagerly starts the
 * request at once, holds Loading until the repository emits, and stops collecting when the
 * ViewModel is cleared.
 */
package com.lorlezo.mobile.zanli.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.mobile.zanli.repository.BDConvertRepository
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class BDConvertViewModel (private val repository: BDConvertRepository) : ViewModel() {

    fun reportEvent(
        context: Context,
        android_id: String,
        event_type: String,
    ): StateFlow<ResponseResult<String?>> {

        return repository.reportEvent(context, android_id, event_type)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun reportGDTEvent(
        context: Context,
        eventType: String
    ): StateFlow<ResponseResult<String?>> =
        repository.reportGDTEvent(context, eventType)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
