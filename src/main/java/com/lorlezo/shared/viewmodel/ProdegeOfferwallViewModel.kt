/*
 * Holds the offerwall banner request state for the UI, turning the repository's banner flow into a
 * StateFlow tied to this ViewModel's lifetime.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.shared.data.ProdegeOfferwallBanner
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ProdegeOfferwallRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ProdegeOfferwallViewModel(private val repository: ProdegeOfferwallRepository) : ViewModel() {
    /**
     * The getter calls repository.getBanner() on every read and converts that flow with stateIn in
     * viewModelScope. Collection starts at once, and the value is Loading until the first result
     * arrives.
     */
    val banner: StateFlow<ResponseResult<ProdegeOfferwallBanner>>
        get() = repository.getBanner()
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
