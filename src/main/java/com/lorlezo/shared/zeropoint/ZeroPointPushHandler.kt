package com.lorlezo.shared.zeropoint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Handles a zero point push being opened: fetches the reward status and opens
 * either the survey list or the cost survey CTA, then tracks where the push led.
 */
object ZeroPointPushHandler {

    fun handle(activity: FragmentActivity) {
        if (activity.isFinishing) return
        // The coroutine is tied to the activity lifecycle, so the fetch is cancelled if the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            if (activity.isFinishing) return@launch
            val data = ZeroPointRewardRepository.fetchRewardStatus(activity)
            // The fetch suspends, so the activity may have started finishing meanwhile; navigating
            // then would act on a closing screen.
            if (activity.isFinishing) return@launch

            val destination = if (!data.isPolicyEnabled()) {
                ZeroPointNavigator.openSurveyList(activity)
                "opened_survey_list"
            } else {
                // The CTA is opened either way, but the cost survey open is tracked only when one
                // is openable.
                val openableCost = data.getOpenableCostSurvey()
                if (openableCost != null) {
                    ZeroPointAnalytics.trackCostSurveyOpenedFromPush(
                        activity,
                        data,
                        openableCost.id,
                    )
                }
                ZeroPointNavigator.openCostSurveyCta(
                    activity,
                    data,
                    activity.supportFragmentManager,
                )
                // Without an openable cost survey, the push is reported as leading to the survey
                // list.
                if (openableCost != null) "opened_cost_survey" else "opened_survey_list"
            }

            // Tracked after navigation. On a failed fetch, data is the last known state.
            ZeroPointAnalytics.trackPushOpened(activity, destination, data)
        }
    }
}
