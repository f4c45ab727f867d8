package com.lorlezo.shared.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspending block that collects the flow, handing each value to a SensitiveInfoResponseCollector
 * bound to the activity and the submitted email.
 */
class SensitiveInfoCollectLambda(
    private val flow: Flow<*>,
    private val activity: InquiryActivity,
    private val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(SensitiveInfoResponseCollector<Any?>(activity, email))
    }
}
