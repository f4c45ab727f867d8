/*
 * Drives the email and mobile login steps: requesting an email code, verifying it to get a
 * SignInResult, or requesting an SMS code. Each method hands its arguments to the repository and
 * exposes the outcome as a StateFlow that begins at ResponseResult.Loading and is collected
 * eagerly in viewModelScope until the ViewModel is cleared.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ResponseResult

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ZLoginViewModel(private val repository: ZLoginRepository) : ViewModel() {

    fun getCodeForEmailLogin(
        email: String,
        client_identifier: String,
        locale: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> {
        // 邮件参数
        val emailParams = mutableMapOf<String, String>()
        // Map keys match the argument names, so the captcha token and client identifier reach the
        // repository in the same map as the email.
        emailParams["email"] = email
        emailParams["locale"] = locale
        emailParams["client_identifier"] = client_identifier
        emailParams["captcha_token"] = captcha_token

        return repository.getCodeForEmailLogin(emailParams).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }

    /**
     * 验证邮箱验证码
     * */
    fun verifyCodeForEmailLogin(email: String, verificationCode: String): StateFlow<ResponseResult<SignInResult>> {
        // Email and code go to the repository as separate arguments rather than as a map.
        return repository.verifyCodeForEmailLogin(email, verificationCode).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }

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
        // Builds the same five-entry map as ZLMyAccountViewModel.sendMobileCode, again with the
        // token kept outside it.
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
