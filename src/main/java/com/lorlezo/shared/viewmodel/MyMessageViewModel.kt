/*
 * Loads one page of the user's messages as a StateFlow that starts at once in viewModelScope,
 * beginning with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Message
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.MyMessageRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MyMessageViewModel(
    private val repository: MyMessageRepository
) : ViewModel() {

    /**
     * page and pageSize go to the repository unchanged; each page is its own call and its own
     * flow.
     */
    fun getMyMessages(page: Int, pageSize: Int): StateFlow<ResponseResult<List<Message>>> =
        repository.getMyMessages(page, pageSize)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
