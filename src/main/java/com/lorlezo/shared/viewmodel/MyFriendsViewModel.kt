/*
 * Reads the user's invitation info and submits an inviter's code, each as a StateFlow started at
 * once in viewModelScope with ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.InvitationInfo
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.MyFriendsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The getter makes a new StateFlow on every read, so a caller that wants one collection should
 * keep the value it got; each extra read stays active until the ViewModel is cleared.
 */
class MyFriendsViewModel(private val repository: MyFriendsRepository) : ViewModel() {
    /** Each read asks the server again. */
    val myInvitationInfo: StateFlow<ResponseResult<InvitationInfo>>
        get() = repository.getMyInvitationInfo().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /** Enters the inviter's invitation code; the answer shows the inviter. */
    fun postMyInviter(code: String): StateFlow<ResponseResult<InvitationInfo>> =
        repository.postMyInviter(code).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
