/*
 * Exposes the repository's required app version as a StateFlow that starts at
 * ResponseResult.Loading.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.mobile.zanli.data.AppVersion
import com.lorlezo.mobile.zanli.repository.UpdateVersionRepository
import com.lorlezo.shared.http.ResponseResult

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class UpdateVersionViewModel(private val repository: UpdateVersionRepository) : ViewModel() {

    fun getAppRequiredVersion(): StateFlow<ResponseResult<AppVersion>> {
        // Collection starts at once in viewModelScope and lasts until the ViewModel is cleared,
        // and each call creates a separate StateFlow and collection.
        return repository.getAppRequiredVersion().stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }
}
