package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Runs SensitiveInfoCollectLambda whenever the owner reaches CREATED and cancels it when the
 * lifecycle drops below that state, so emissions reach the activity only while it exists.
 */
class SensitiveInfoObserveLambda(
    private val owner: LifecycleOwner?,
    private val flow: Flow<*>,
    private val activity: InquiryActivity,
    private val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null owner means nothing is collected.
        owner?.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            SensitiveInfoCollectLambda(flow, activity, email)
        )
    }
}
