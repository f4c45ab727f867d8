/*
 * Collects the flow with a collector that turns last-finished-time results into cost survey events
 * for surveyList.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.data.Survey
import kotlinx.coroutines.flow.Flow

internal class LastExpenseFinishedTimeFlowCollectJob(
    private val flow: Flow<Any?>,
    private val fragment: SurveyFragment,
    private val surveyList: List<Survey>,
) {

    suspend fun run() {
        flow.collect(LastExpenseFinishedTimeCollector(fragment, surveyList))
    }
}
