/*
 * Builds request parameters for sending a mobile verification code, updating sensitive account
 * info and logging in with a mobile code, then hands them to the repository. Each result becomes a
 * StateFlow in viewModelScope that starts at once and holds Loading until the repository emits.
 * Every call starts a separate request.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MobileIdentificationViewModel(private val repository: MobileIdentificationRepository)
    : ViewModel() {

    fun sendMobileCode(token: String,
                       action: String,
                       mobile: String,
                       locale: String,
                       client_identifier: String,
                       captcha_token: String,
                       email_bind_token: String, sns_bind_token: String):
            StateFlow<ResponseResult<String?>> {

        // The auth token goes to the repository separately, not inside this map. Empty bind tokens
        // are left out, so the server never gets an empty email_bind_token or sns_bind_token key.
        // For example, with sns_bind_token = "" the map holds action, mobile, client_identifier,
        // captcha_token, locale and email_bind_token only if it is non-empty.
        val paramWithoutToken = mutableMapOf<String, String>()
        paramWithoutToken["action"] = action
        paramWithoutToken["mobile"] = mobile
        paramWithoutToken["client_identifier"] = client_identifier
        paramWithoutToken["captcha_token"] = captcha_token

        if (email_bind_token.isNotEmpty()) {
            paramWithoutToken["email_bind_token"] = email_bind_token
        }

        if (sns_bind_token.isNotEmpty()) {
            paramWithoutToken["sns_bind_token"] = sns_bind_token
        }

        paramWithoutToken["locale"] = locale

        return repository.sendMobileCode(token, paramWithoutToken)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    /**
     * The params map is passed on unchanged, so callers decide its keys.
     */
    fun updateUserSensitiveInfo(token: String,
                                params: Map<String, String>,
    ): StateFlow<ResponseResult<Any?>> =
        repository.updateUserSensitiveInfo(token, params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)


    fun verifyCodeForMobileLogin(mobile: String, verificationCode: String,
                                 email_bind_token: String, sns_bind_token: String):
            StateFlow<ResponseResult<SignInResult?>> {

        // The same rule as sendMobileCode applies: a bind token is sent only when it is non-empty,
        // so the map has two to four entries.
        val params = mutableMapOf<String, String>()
        params["mobile"] = mobile
        params["verification_code"] = verificationCode
        if (email_bind_token.isNotEmpty()) {
            params["email_bind_token"] = email_bind_token
        }

        if (sns_bind_token.isNotEmpty()) {
            params["sns_bind_token"] = sns_bind_token
        }

        return repository.verifyCodeForMobileLogin(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
