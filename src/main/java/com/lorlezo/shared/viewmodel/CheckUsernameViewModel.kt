/*
 * Wraps the repository's user-name check in a StateFlow held by the view model's scope.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.CheckUsernameRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class CheckUsernameViewModel(private val repository: CheckUsernameRepository) : ViewModel() {

    /**
     * Asks the server whether the user name is free; each call sends a new request.
     */
    fun checkUsername(user_name: String): StateFlow<ResponseResult<String>> {
        // The name goes under key user_name.
        val params = mutableMapOf<String, String>()
        params["user_name"] = user_name
        // Eagerly starts the request immediately, before any collector; the Loading seed is what a
        // collector sees first.
        return repository.checkUsername(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
