package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Alert
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.MainRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The home screen's requests: its alert, reading it, and the policy the user has to agree to. */
class MainViewModel(
    private val repository: MainRepository
) : ViewModel() {

    fun getHomeAlert(): StateFlow<ResponseResult<List<Alert>>> = repository.getHomeAlert().eager()

    fun readHomeAlert(id: String, action: String): StateFlow<ResponseResult<String>> =
        repository.readHomeAlert(id, action).eager()

    fun getUserInfo(): StateFlow<ResponseResult<Any>> = repository.getUserInfo().eager()

    fun agreeNewPolicy(version: String): StateFlow<ResponseResult<String>> =
        repository.agreeNewPolicy(version).eager()

    /** The policy version the user agreed to, as the user info gives it (null: none yet). */
    fun agreedPolicyVersion(userInfo: Any?): String? =
        (userInfo as? Map<*, *>)?.get("user_policy_agreed_version") as? String

    private fun <T> Flow<ResponseResult<T>>.eager(): StateFlow<ResponseResult<T>> =
        stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ResponseResult.Loading)
}
