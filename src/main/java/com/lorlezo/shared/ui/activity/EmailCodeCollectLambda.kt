/*
 * Suspending block that collects the given flow, sending every emitted value through an
 * EmailCodeResponseCollector into the activity's get-code response handler.
 */
package com.lorlezo.shared.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class EmailCodeCollectLambda(
    private val flow: Flow<*>,
    private val activity: InquiryActivity,
    private val email: String,
    private val clientIdentifier: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(EmailCodeResponseCollector<Any?>(activity, email, clientIdentifier))
    }
}
