package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.InquiryResp
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.InquiryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Each call starts its request at once in viewModelScope; observers see Loading first.
 */
class InquiryViewModel(
    private val repository: InquiryRepository
) : ViewModel() {

    private fun <T> start(flow: Flow<ResponseResult<T>>): StateFlow<ResponseResult<T>> =
        flow.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ResponseResult.Loading)

    fun getCodeForUpdateEmail(
        locale: String,
        email: String,
        client_identifier: String,
        captcha_token: String
    ): StateFlow<ResponseResult<String>> {
        val params = LinkedHashMap<String, String>().apply {
            put("action", "UPDATE_EMAIL")
            put("email", email)
            put("client_identifier", client_identifier)
            put("locale", locale)
            put("captcha_token", captcha_token)
        }
        return start(repository.getCodeForUpdateEmail(params))
    }

    fun updateUserSensitiveInfo(body: Map<String, Any>): StateFlow<ResponseResult<Any>> =
        start(repository.updateUserSensitiveInfo(body))

    /**
     * The file travels as a data URL in base64; the server answers the name it stored it under.
     */
    fun uploadFile(type: String, file: String, filename: String): StateFlow<ResponseResult<FileName>> {
        val params = LinkedHashMap<String, String>().apply {
            put("source", type)
            put("file", file)
            put("file_name", filename)
        }
        return start(repository.uploadFile(params))
    }

    /**
     * number and receive_number carry the survey number or the exchange order the inquiry is
     * about; attachments are the names uploadFile returned.
     */
    fun postInquiry(
        category: String,
        title: String,
        description: String,
        email: String,
        locale: String,
        number: String,
        receive_number: String,
        attachments: ArrayList<String>
    ): StateFlow<ResponseResult<InquiryResp>> {
        val params = LinkedHashMap<String, Any>().apply {
            put("category", category)
            put("title", title)
            put("description", description)
            put("email", email)
            put("locale", locale)
            put("number", number)
            put("receive_number", receive_number)
            put("attachments", attachments)
        }
        return start(repository.postInquiry(params))
    }
}
