/*
 * Checks the sign-in form fields and sends the sign-in and code requests. checkAccount,
 * checkPassword and checkCode each write one private MutableStateFlow flag. buttonState and
 * buttonStateWithCode combine those flags, so each button follows whatever the checks last set.
 * The request methods put their arguments into a map under the server's field names. They then
 * turn the repository's flow into a StateFlow that starts at once in viewModelScope with
 * ResponseResult.Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.LoginRepository
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.util.validCharacters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The two sign-in forms: mobile or email with a password, or with a verification code.
 */
class LoginViewModel(private val repository: LoginRepository) : ViewModel() {

    /**
     * Only checkAccount sets this flag. It starts false, so both buttons start disabled until a
     * valid account is entered.
     */
    private val accountState = MutableStateFlow(false)

    private val passwordState = MutableStateFlow(false)

    /**
     * Only checkCode sets this flag, so the code form's button never depends on the password
     * field.
     */
    private val codeState = MutableStateFlow(false)

    /**
     * The password form's button: a valid account and a password.
     */
    val buttonState: Flow<Boolean>
        get() = combine(accountState, passwordState) { account, password -> account && password }

    /**
     * The code form's button: a valid account and a six-digit code.
     */
    val buttonStateWithCode: Flow<Boolean>
        get() = combine(accountState, codeState) { account, code -> account && code }

    /**
     * An account is a mobile number matching mobileRegex or an email address. The returned value
     * only tells a format error, so empty text is not reported; the button flag needs a valid
     * account.
     */
    fun checkAccount(mobileRegex: String, text: String): Boolean {
        val result = text.isMobile(mobileRegex) || text.isEmail()
        accountState.value = result
        // Empty text returns true, so no format error shows, yet accountState keeps the check's
        // result and the button stays off; for any non-empty text the return value equals
        // accountState.
        return text.isEmpty() || result
    }

    fun checkPassword(text: String) {
        // Any non-empty text counts, even a single space; there is no length or character rule
        // here.
        passwordState.value = text.isNotEmpty()
    }

    fun checkCode(text: String): Boolean {
        // A code must be exactly six digits.
        val result = text.length == 6 && text.validCharacters("0123456789")
        // Example: "12345" fails on length alone and sets the flag false; the flag and the return
        // value always match.
        codeState.value = result
        return result
    }

    fun loginByMobile(
        mobile: String,
        password: String,
        client_identifier: String,
        stay_signed_in: Boolean
    ): StateFlow<ResponseResult<SignInResult>> {
        // stay_signed_in is a Boolean, so the map is typed Any to hold mixed values.
        val params = mutableMapOf<String, Any>()
        params["mobile"] = mobile
        params["password"] = password
        params["client_identifier"] = client_identifier
        params["stay_signed_in"] = stay_signed_in
        return repository.loginByMobile(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun loginByEmail(
        email: String,
        password: String,
        client_identifier: String,
        stay_signed_in: Boolean
    ): StateFlow<ResponseResult<SignInResult>> {
        val params = mutableMapOf<String, Any>()
        params["email"] = email
        params["password"] = password
        params["client_identifier"] = client_identifier
        params["stay_signed_in"] = stay_signed_in
        return repository.loginByEmail(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun getCodeForEmailLogin(
        email: String,
        client_identifier: String,
        locale: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> {
        // Only Strings go into this map, unlike the sign-in maps.
        val params = mutableMapOf<String, String>()
        params["email"] = email
        params["locale"] = locale
        params["client_identifier"] = client_identifier
        params["captcha_token"] = captcha_token
        return repository.getCodeForEmailLogin(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun verifyCodeForEmailLogin(email: String, verificationCode: String): StateFlow<ResponseResult<SignInResult>> {
        // The map holds just these two keys.
        val params = mapOf<String, Any>("email" to email, "verification_code" to verificationCode)
        return repository.verifyCodeForEmailLogin(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun verifyCodeForMobileLogin(
        mobile: String,
        verificationCode: String,
        stay_signed_in: Boolean
    ): StateFlow<ResponseResult<SignInResult>> {
        // Unlike the email code path, this map also carries stay_signed_in.
        val params = mutableMapOf<String, Any>()
        params["mobile"] = mobile
        params["verification_code"] = verificationCode
        params["stay_signed_in"] = stay_signed_in
        return repository.verifyCodeForMobileLogin(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
