/*
 * Turns a flow of ResponseResult values into SurveyFragment UI updates: Loading may show a
 * spinner, Error hides it and reports through deactivatedUser or the view model, and Success
 * merges profiles, user agreements and surveys into one list for the view model. Both Error and
 * Success finish the pull-to-refresh, clear mIsRefreshing and call markSurveyListSettled. With
 * autoRefresh, up to 20 matching surveys go to getLastExpenseFinishedTime.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveySet
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.LOG
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> SurveyFragment.observeSurveyList(
    owner: LifecycleOwner?,
    flow: Flow<T>,
    loadAni: Boolean,
    autoRefresh: Boolean,
) {
    // A null owner returns at once; otherwise collection runs while the owner is at least CREATED
    // and restarts each time it gets back to CREATED.
    owner?.let {
        it.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { response ->
                when (val result = response as ResponseResult<*>) {
                    is ResponseResult.Loading -> {
                        if (loadAni) this@observeSurveyList.showLoading()
                    }
                    is ResponseResult.Error -> {
                        this@observeSurveyList.hideLoading()
                        mIsRefreshing = false
                        val info = this@observeSurveyList.handleApiError(result.exception)
                        // Error code 403036 takes the deactivatedUser path; any other code reports
                        // error 4 through the view model.
                        if (info.code == 403036) {
                            this@observeSurveyList.deactivatedUser()
                        } else {
                            this@observeSurveyList.viewmodel.notifyError(4)
                        }
                        mBinding.refreshLayout.finishRefresh()
                        markSurveyListSettled()
                    }
                    is ResponseResult.Success -> {
                        this@observeSurveyList.hideLoading()
                        // Polling starts only if the fragment is RESUMED, so a result arriving
                        // while it is merely CREATED or STARTED does not start it.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            this@observeSurveyList.startApiPolling()
                        }
                        mBinding.refreshLayout.finishRefresh()
                        mIsRefreshing = false
                        val data = result.data as SurveySet?
                        data?.let {
                            // Agreements are flagged before merging so they can still be told
                            // apart inside the combined list.
                            data.user_agreements.forEach {it.is_user_agreement = true}
                            // Order is profiles, agreements, then surveys: 1 profile, 2 agreements
                            // and 3 surveys give six entries, with the agreements at indexes 1 and
                            // 2.
                            val list: ArrayList<Survey> = arrayListOf()
                            list.addAll(data.profiles)
                            list.addAll(data.user_agreements)
                            list.addAll(data.surveys)
                            this@observeSurveyList.viewmodel.notifySurvey(list)
                            // An empty merged list is still published before error 1 is reported.
                            if (list.isEmpty()) this@observeSurveyList.viewmodel.notifyError(1)
                            LOG.I("123", "autoRefresh=${autoRefresh}")
                            if (autoRefresh) { val targetList: ArrayList<Survey> = arrayListOf()
                                // Pick at most 20 unblocked "r" surveys that are still open to answer
                                for (survey in list) {
                                    // A null or empty answer_status counts as open, and
                                    // blocked_survey is compared with == false, so only an
                                    // explicit false passes.
                                    if (survey.survey_number.startsWith("r")
                                        && ((survey.answer_status == "INITIAL" || survey.answer_status == "TARGET") || survey.answer_status.isNullOrEmpty())
                                        && survey.blocked_survey == false) {
                                        targetList.add(survey)
                                        // With 30 matching surveys, only the first 20 in
                                        // merged-list order are kept.
                                        if (targetList.size == 20) break
                                    }
                                }
                                LOG.I("123", "list size=${targetList.size}")
                                if (targetList.isNotEmpty()) {
                                    this@observeSurveyList.getLastExpenseFinishedTime(targetList)
                                }
                            }
                        }
                        // A null data payload skips all list work but still settles.
                        markSurveyListSettled()
                    }
                }
            }
        }
    }
}
