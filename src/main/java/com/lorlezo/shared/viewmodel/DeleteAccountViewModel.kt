/*
 * Loads the account withdrawal reasons and sends the withdrawal, each as a StateFlow seeded with
 * Loading in the view model's scope.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.WithdrawReason
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.DeleteAccountRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Holds no state of its own; results live only in the returned flows.
 */
class DeleteAccountViewModel(private val repository: DeleteAccountRepository) : ViewModel() {

    /**
     * Each call starts a new request; Eagerly means it runs even before anything collects it.
     */
    fun getWithdrawReasons(): StateFlow<ResponseResult<List<WithdrawReason>>> =
        repository.getWithdrawReasons().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Withdraws the account for the chosen reason ids, with the member's own words (may be empty). */
    fun deleteAccount(reasons: List<String>, description: String): StateFlow<ResponseResult<String>> =
        repository.deleteAccount(mapOf("withdraw_reason_ids" to reasons.toList(), "description" to description))
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
