/*
 * Loads one page of exchange orders for a start_date as a StateFlow started at once in
 * viewModelScope with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.PointExchangeHistoryRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class PointExchangeHistoryViewModel(private val repository: PointExchangeHistoryRepository) : ViewModel() {

    fun getExchangeHistories(page: Int, page_size: Int, start_date: String): StateFlow<ResponseResult<List<Order>>> {
        // All three arguments pass through unchecked, so start_date must already be in the form
        // the repository expects.
        return repository.getExchangeHistories(page, page_size, start_date)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
