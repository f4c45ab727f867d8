/*
 * Turns the arguments for a mobile verification-code request into a string map and returns the
 * repository result as a StateFlow that begins at ResponseResult.Loading.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.mobile.zanli.repository.ZLMyAccountRepository
import com.lorlezo.shared.http.ResponseResult

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ZLMyAccountViewModel(private val repository: ZLMyAccountRepository) : ViewModel() {
    /**
     * 发送手机验证码
     * */
    fun sendMobileCode(
        token: String,
        action: String,
        mobile: String,
        locale: String,
        client_identifier: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> {
        // The token is passed to the repository separately and never placed in the map, while the
        // other five arguments become entries keyed by their parameter names, with no check for
        // empty values.
        val params = mutableMapOf<String, String>()
        params["action"] = action
        params["mobile"] = mobile
        params["client_identifier"] = client_identifier
        params["captcha_token"] = captcha_token
        params["locale"] = locale

        return repository.sendMobileCode(token, params).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }
}
