package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.CheckInData
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.CheckInRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class CheckInViewModel(private val repository: CheckInRepository) : ViewModel() {
    /** Each read asks the server again, so a screen that reads it on resume sees today's state. */
    val checkInData: StateFlow<ResponseResult<CheckInData>>
        get() = repository.getCheckInData().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun check(): StateFlow<ResponseResult<CheckInData>> =
        repository.check().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
