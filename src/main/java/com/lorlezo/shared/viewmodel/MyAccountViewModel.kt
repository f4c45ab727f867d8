/*
 * Backs the account screen: profile reads and updates, codes for changing mobile or email, avatar
 * upload and the re-auth check. Every request method goes through state(), which turns the
 * repository's flow into a StateFlow started at once in viewModelScope with
 * ResponseResult.Loading. isNeedReauth only reads a stored time and makes no request.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.GeneralInfo
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.MyAccountRepository
import com.lorlezo.shared.util.Preference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MyAccountViewModel(private val repository: MyAccountRepository) : ViewModel() {

    /**
     * Sets the sharing policy and the initial value for every request below in one place; each
     * call still gets its own collection.
     */
    private fun <T> Flow<ResponseResult<T>>.state(): StateFlow<ResponseResult<T>> =
        stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun getUserInfo(): StateFlow<ResponseResult<Any>> = repository.getUserInfo().state()

    fun updateUserInfo(params: Map<String, Any>): StateFlow<ResponseResult<GeneralInfo>> =
        repository.updateUserInfo(params).state()

    fun getCodeForUpdateMobile(mobile: String): StateFlow<ResponseResult<String>> =
        repository.getCodeForUpdateMobile(mutableMapOf("mobile" to mobile)).state()

    fun verifyCodeForUpdateMobile(mobile: String, code: String): StateFlow<ResponseResult<String>> =
        repository.verifyCodeForUpdateMobile(mutableMapOf("mobile" to mobile, "verification_code" to code)).state()

    /**
     * action is always UPDATE_EMAIL, so callers pass only the four values that change.
     */
    fun getCodeForUpdateEmail(
        locale: String,
        email: String,
        client_identifier: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> = repository.getCodeForUpdateEmail(
        mutableMapOf(
            "action" to "UPDATE_EMAIL",
            "email" to email,
            "locale" to locale,
            "client_identifier" to client_identifier,
            "captcha_token" to captcha_token
        )
    ).state()

    /**
     * toMutableMap copies the caller's map, so the repository receives a separate mutable map.
     */
    fun myAccountPageUpdateEmail(params: Map<String, String>): StateFlow<ResponseResult<Any>> =
        repository.myAccountPageUpdateEmail(params.toMutableMap()).state()

    fun updateUserSensitiveInfo(params: Map<String, Any>): StateFlow<ResponseResult<Any>> =
        repository.updateUserSensitiveInfo(params).state()

    /** The avatar picture as a data URL (source AVATAR). */
    fun uploadFile(source: String, base64: String): StateFlow<ResponseResult<FileName>> =
        repository.uploadFile(mutableMapOf("source" to source, "file" to base64)).state()

    /** Sensitive changes need a re-auth within the last 3 minutes (ReauthActivity stores its time). */
    fun isNeedReauth(): Boolean {
        val timeStamp = Preference.getLong("last_reauth_timestamp")
        // Example: a stored time of 1,000,000 and a clock of 1,180,001 give 180,001 ms, over the
        // 180,000 ms limit, so re-auth is needed. At exactly 180,000 it is not needed, and a clock
        // behind the stored time gives a negative difference and false.
        return System.currentTimeMillis() - timeStamp > TimeUnit.MINUTES.toMillis(3)
    }
}
