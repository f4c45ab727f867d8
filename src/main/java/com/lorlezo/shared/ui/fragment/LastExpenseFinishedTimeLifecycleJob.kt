/*
 * Restarts last-finished-time collection each time the owner reaches CREATED, and gives every new
 * collector the same fragment and survey list.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.data.Survey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LastExpenseFinishedTimeLifecycleJob(
    private val owner: LifecycleOwner?,
    private val flow: Flow<Any?>,
    private val fragment: SurveyFragment,
    private val surveyList: List<Survey>,
) {

    suspend fun run() {
        // With a null owner nothing is collected, and run returns at once.
        owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LastExpenseFinishedTimeFlowCollectJob(flow, fragment, surveyList).run()
        }
    }
}
