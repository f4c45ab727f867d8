package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ReactivateRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ReactivateViewModel(private val repository: ReactivateRepository) : ViewModel() {

    /**
     * A dormant account is reactivated by confirming its birthday ("YYYY-MM-DD").
     */
    fun reactivate(token: String, birthday: String): StateFlow<ResponseResult<Token>> {
        val params = mutableMapOf<String, String>()
        params["birthday"] = birthday
        return repository.reactivate(token, params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
