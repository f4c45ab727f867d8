package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ReauthRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ReauthViewModel(private val repository: ReauthRepository) : ViewModel() {

    /**
     * Re-authenticates the signed-in member by the mobile number they enter ("mobile").
     */
    fun sharedReAuth(params: Map<String, String>): StateFlow<ResponseResult<Token>> {
        return repository.sharedReAuth(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
