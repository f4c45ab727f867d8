/*
 * Gives the UI the repository's list of linked accounts as a StateFlow that starts at once in
 * viewModelScope and opens with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.LinkAccountRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class LinkAccountViewModel(private val repository: LinkAccountRepository) : ViewModel() {

    /**
     * Each call collects a fresh flow, so calling it twice runs it twice.
     */
    fun getLinkedAccount(): StateFlow<ResponseResult<List<String>>> =
        repository.getLinkedAccount().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
