/*
 * Loads one message's content by id as a StateFlow that starts at once in viewModelScope,
 * beginning with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Message
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.MyMessageContentRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MyMessageContentViewModel(
    private val repository: MyMessageContentRepository
) : ViewModel() {

    /**
     * The id goes to the repository unchanged; a different id needs a new call and gives a new
     * flow.
     */
    fun getMyMessageContent(id: String): StateFlow<ResponseResult<Message>> =
        repository.getMyMessageContent(id)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
