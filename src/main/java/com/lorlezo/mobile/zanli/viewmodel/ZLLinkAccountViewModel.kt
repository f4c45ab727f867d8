/*
 * Wraps three account-binding requests, one per provider, each sending a two-entry map of the
 * caller's credential plus a fixed "source" of "APP" and returning a StateFlow that starts at
 * ResponseResult.Loading.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.mobile.zanli.repository.ZLLinkAccountRepository
import com.lorlezo.shared.http.ResponseResult

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ZLLinkAccountViewModel(private val repository: ZLLinkAccountRepository) : ViewModel() {

    /**
     * 绑定QQ
     * */
    fun bindQQ(token: String): StateFlow<ResponseResult<String>> {
        // Eager collection begins immediately in viewModelScope and lasts until the ViewModel is
        // cleared, so each call starts its own collection of the repository flow.
        return repository.bindQQ(mapOf("token" to token, "source" to "APP")).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }

    /**
     * 绑定微信
     * */
    fun bindWechat(code: String): StateFlow<ResponseResult<String>> {
        // The credential is keyed "code" here rather than "token" as in the other two bind calls.
        return repository.bindWechat(mapOf("code" to code, "source" to "APP")).stateIn(
            viewModelScope, SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }

    /**
     * 绑定微博
     * */
    fun bindWeibo(token: String): StateFlow<ResponseResult<String>> {
        return repository.bindWeibo(mapOf("token" to token, "source" to "APP")).stateIn(
            viewModelScope, SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }
}
