/*
 * Wraps third-party sign-in with QQ, WeChat and Weibo. Each method passes its token or code to the
 * repository and returns the result as a StateFlow started eagerly in viewModelScope, with Loading
 * as the first value. Calling a method again starts a new request and a new StateFlow.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.mobile.zanli.repository.SigninRepository
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SigninViewModel(private val repository: SigninRepository)
    : ViewModel() {

    fun qqLogin(token: String): StateFlow<ResponseResult<SignInResult?>> {
        return repository.qqLogin(token)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    /**
     * WeChat takes an authorization code, while QQ and Weibo take a token, matching the
     * repository's signatures.
     */
    fun wechatLogin(code: String): StateFlow<ResponseResult<SignInResult?>> {
        return repository.wechatLogin(code)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun weiboLogin(token: String): StateFlow<ResponseResult<SignInResult?>> {
        return repository.weiboLogin(token)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
