/*
 * Collects the delete-survey result flow with a collector that updates the given fragment's UI.
 */
package com.lorlezo.shared.ui.fragment

import kotlinx.coroutines.flow.Flow

internal class DeleteSurveyFlowCollectJob(
    private val flow: Flow<Any?>,
    private val fragment: SurveyFragment,
) {

    suspend fun run() {
        flow.collect(DeleteSurveyResultCollector(fragment))
    }
}
