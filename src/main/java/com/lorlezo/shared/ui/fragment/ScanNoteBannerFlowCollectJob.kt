/*
 * Collects the banner flow with a ScanNoteBannerCollector bound to the given fragment.
 */
package com.lorlezo.shared.ui.fragment

import kotlinx.coroutines.flow.Flow

internal class ScanNoteBannerFlowCollectJob(
    private val flow: Flow<Any?>,
    private val fragment: SurveyFragment,
) {

    suspend fun run() {
        flow.collect(ScanNoteBannerCollector(fragment))
    }
}
