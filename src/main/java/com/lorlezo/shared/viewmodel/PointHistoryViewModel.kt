/*
 * Loads one page of the point history as a StateFlow that starts at once in viewModelScope, shows
 * ResponseResult.Loading first and ends when the ViewModel is cleared. page, page_size, start_date
 * and occupied_type all go to the repository unchanged, so each new page or filter needs a new
 * call.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.PointHistory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.PointHistoryRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class PointHistoryViewModel(private val repository: PointHistoryRepository) : ViewModel() {

    /** Every earning and spending since start_date, of one kind (occupied_type, "ALL" for all). */
    fun sharedGetPointHistory(page: Int, page_size: Int, start_date: String, occupied_type: String): StateFlow<ResponseResult<List<PointHistory>>> =
        repository.sharedGetPointHistory(page, page_size, start_date, occupied_type)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
