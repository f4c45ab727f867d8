/*
 * Sends a captcha result to be checked. tCaptchaValidate packs client_identifier, rad_str and
 * ticket into a parameter map and returns the repository's result as a StateFlow started eagerly
 * in viewModelScope, beginning with Loading.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.mobile.zanli.repository.TCaptchaValidateRepository
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TCaptchaValidateViewModel(private val repository: TCaptchaValidateRepository)
    : ViewModel() {

    fun tCaptchaValidate(client_identifier: String, rad_str: String, ticket: String):
            StateFlow<ResponseResult<CaptchaToken?>> {

        // All three values are sent as given, including empty strings, and mapOf gives a read-only
        // map.
        val params = mapOf(
            "client_identifier" to client_identifier,
            "rad_str" to rad_str,
            "ticket" to ticket
        )

        return repository.tCaptchaValidate(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

}
