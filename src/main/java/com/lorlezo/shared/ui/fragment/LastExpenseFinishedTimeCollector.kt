/*
 * Decides from the last-finished-time result whether to post a CostSurveyEvent carrying surveyList
 * on ChannelScope. Two Preference longs persist between emissions: the finish time already handled
 * and the end of a countdown. A new finish time that passes fragment.isWithin20Minutes is stored,
 * starts the countdown and posts. An unchanged finish time reposts only while the countdown is
 * running. Errors go to fragment.handleApiError, and loading is ignored.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.CostSurveyEvent
import com.lorlezo.shared.data.LastFinishedTime
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.plusSeconds
import kotlinx.coroutines.flow.FlowCollector

internal class LastExpenseFinishedTimeCollector<T>(
    private val fragment: SurveyFragment,
    private val surveyList: List<Survey>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (val result = value as ResponseResult<*>) {
            is ResponseResult.Loading -> {}
            is ResponseResult.Error -> fragment.handleApiError(result.exception)
            is ResponseResult.Success -> {
                // A null payload ends handling and leaves the stored preferences unchanged.
                val data = result.data as LastFinishedTime?
                if (data == null) return
                try {
                    val castLastFinishedTime = data.last_finished_time
                    if (castLastFinishedTime.isNullOrEmpty()) return
                    val countdownEndTime = Preference.getLong("countdown_end_time")
                    val last_expense_survey_finished_time =
                        Preference.getLong("last_expense_survey_finished_time")
                    // plusSeconds(0) yields the Long that is compared with the handled finish time
                    // and stored as it.
                    val finishedTime =
                        data.last_finished_time.plusSeconds(0)
                    // A stored zero means no finish time has been handled yet, so it counts as
                    // new.
                    if (last_expense_survey_finished_time == 0L ||
                        last_expense_survey_finished_time != finishedTime) {
                        // A new time outside the window is not stored, so the next emission checks
                        // the same time again.
                        val result = fragment.isWithin20Minutes(data.last_finished_time)
                        if (result) {
                            Preference.put("last_expense_survey_finished_time",
                                data.last_finished_time.plusSeconds(0))
                            // The countdown ends 300000 ms (five minutes) from now. For example, a
                            // post at t lets the else branch repost until t + 300000.
                            Preference.put("countdown_end_time", System.currentTimeMillis() + 300000)
                            LOG.I("123", "post CostSurveyEvent")
                            ChannelScope.post(CostSurveyEvent(surveyList))
                        }
                    } else {
                        // Same finish time as before: repost only while the countdown is still running
                        if (countdownEndTime > System.currentTimeMillis()) {
                            ChannelScope.post(CostSurveyEvent(surveyList))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
