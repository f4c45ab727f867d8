package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.LuckyDraw
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.LuckyDrawRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class LuckyDrawViewModel(private val repository: LuckyDrawRepository) : ViewModel() {
    /** Each read asks the server again, so a screen that reads it on resume sees the tickets left. */
    val luckyDraw: StateFlow<ResponseResult<LuckyDraw>>
        get() = repository.getLuckyDraw().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Spends one ticket; the answer carries the prize drawn and the tickets left. */
    fun drawTicket(): StateFlow<ResponseResult<LuckyDraw>> =
        repository.drawTicket().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
