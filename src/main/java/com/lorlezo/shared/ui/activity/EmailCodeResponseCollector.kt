/*
 * Forwards each emitted value, cast to ResponseResult<String>, to the activity's get-code handler
 * with the email and client identifier captured at construction.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

class EmailCodeResponseCollector<T>(
    private val activity: InquiryActivity,
    private val email: String,
    private val clientIdentifier: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val result = value as ResponseResult<String>
        activity.handleGetCodeResponse(result, email, clientIdentifier)
    }
}
