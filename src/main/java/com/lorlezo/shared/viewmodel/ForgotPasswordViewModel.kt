/*
 * Tracks whether the forgot-password form's account and code are valid, and exposes repository
 * requests as StateFlows. checkAccount and checkCode each write a private MutableStateFlow, and
 * getButtonState combines the two, so it emits true only while both are true. Each request method
 * converts the repository flow with stateIn in viewModelScope, started eagerly with Loading as the
 * first value. As a result, collection begins as soon as the method is called, and every call
 * creates a new StateFlow.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ForgotPasswordRepository
import com.lorlezo.shared.util.validCharacters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ForgotPasswordViewModel(
    private val repository: ForgotPasswordRepository
) : ViewModel(){

    private val mobileState = MutableStateFlow(false)

    private val codeState = MutableStateFlow(false)

    /**
     * The stored state also requires non-empty text, while the returned value reflects only the
     * digit check.
     */
    fun checkAccount(text: String): Boolean {
        val resp = text.validCharacters("0123456789")
        mobileState.value = text.isNotEmpty() && resp
        return resp
    }

    fun checkCode(text: String): Boolean {
        // Only an exactly six-digit code passes; for example, "12345" or "12345a" fails.
        val result = text.length == 6 && text.validCharacters("0123456789")
        codeState.value = result
        return result
    }

    fun getButtonState(): Flow<Boolean> {
        return combine(
            flow = mobileState,
            flow2 = codeState
        ){ mobile, code ->
            mobile && code
        }
    }

    fun sendEmailCode(
        email: String,
        client_identifier: String,
        locale: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> {
        // LinkedHashMap keeps the parameters in insertion order, with the action fixed to
        // FORGOT_PASSWORD.
        val params = LinkedHashMap<String, String>().apply {
            put("action", "FORGOT_PASSWORD")
            put("email", email)
            put("client_identifier", client_identifier)
            put("locale", locale)
            put("captcha_token", captcha_token)
        }
        return repository.sendEmailCode(params)
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ResponseResult.Loading)
    }

    fun verifyCode(
        mobileNumber: String,
        code: String,
        area_code: String,
    ): StateFlow<ResponseResult<SignInResult>> {
        return repository.verifyCode(mobileNumber, code, area_code)
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ResponseResult.Loading)
    }

    fun verifyEmailCode(
        email: String,
        code: String
    ): StateFlow<ResponseResult<SignInResult>> {
        return repository.verifyEmailCode(email, code)
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ResponseResult.Loading)
    }

}
