/*
 * Hands each emitted email-code result, with the captured email and client identifier, to the
 * activity's handler, together with a callback into getCodeForUpdateEmail.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

internal class EmailCodeCollector(
    private val activity: MyAccountActivity,
    private val email: String,
    private val clientIdentifier: String,
) : FlowCollector<ResponseResult<String>> {
    override suspend fun emit(result: ResponseResult<String>) {
        activity.handleGetCodeResponse(result, email, clientIdentifier, EmailCodeCallback(activity))
    }
}
