package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** A repository request run at once in the ViewModel's scope, Loading until it answers. */
internal fun <T> ViewModel.request(flow: Flow<ResponseResult<T>>): StateFlow<ResponseResult<T>> =
    flow.stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
