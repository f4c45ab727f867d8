/*
 * Runs delete-result collection while the owner's lifecycle is at least CREATED, and starts a
 * fresh collector each time it returns to that state.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class DeleteSurveyLifecycleJob(
    private val owner: LifecycleOwner?,
    private val flow: Flow<Any?>,
    private val fragment: SurveyFragment,
) {

    suspend fun run() {
        // With a null owner nothing is collected, and run returns at once.
        owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
            DeleteSurveyFlowCollectJob(flow, fragment).run()
        }
    }
}
