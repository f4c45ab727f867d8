/*
 * Holds the state of the survey list and exposes each repository request as an eagerly started
 * StateFlow that begins at Loading. notifySurvey and notifySyncSurvey feed the survey and
 * syncSurvey flows. notifyDataSetChanged combines those two flows into one ordered list, marking
 * each survey hidden or shown from isTablet. errors gathers bit flags through notifyError until
 * reset clears them.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.LastFinishedTime
import com.lorlezo.shared.data.ScanNoteBanner
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveySet
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.SurveyListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SurveyListViewModel(
    private val repository: SurveyListRepository
) : ViewModel() {

    /**
     * This is read inside the combine lambda, not observed, so changing it takes effect only when
     * one of the two lists next emits.
     */
    var isTablet: Boolean = false

    val survey: MutableStateFlow<List<Survey>> = MutableStateFlow(mutableListOf())
    val syncSurvey: MutableStateFlow<List<Survey>> = MutableStateFlow(emptyList())
    /**
     * Bitmask of reported errors, built up by notifyError.
     */
    val errors: MutableStateFlow<Int> = MutableStateFlow(0)

    fun deleteSurvey(id: String): StateFlow<ResponseResult<String>> {
        return repository.deleteSurvey(id).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    /**
     * Returns the same mutable flow, so callers can also write to it directly.
     */
    fun getErrorCount(): MutableStateFlow<Int> {
        return errors
    }

    fun getLastFinishedExpenseSurveyTime(): StateFlow<ResponseResult<LastFinishedTime>> {
        return repository.getLastFinishedExpenseSurveyTime().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    fun getRetentionSurveyList(): StateFlow<ResponseResult<List<Survey>>> {
        return repository.getRetentionSurveyList().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    fun getScanNoteBanner(): StateFlow<ResponseResult<ScanNoteBanner>> {
        return repository.getScanNoteBanner().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    fun getSurveyList(): StateFlow<ResponseResult<SurveySet>> {
        return repository.getSurveyList().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    fun getSyncSurveyList(): StateFlow<ResponseResult<List<Survey>>> {
        return repository.getSyncSurveyList().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    /**
     * Sets blocked_survey on the Survey objects themselves. The result lists visible regular
     * surveys first, then visible sync surveys, then hidden regular surveys, then hidden sync
     * surveys.
     */
    fun notifyDataSetChanged(): Flow<List<Survey>> {
        return combine(
            survey,
            syncSurvey
        ) { mSurvey, mSyncSurvey ->
            val mShow = mutableListOf<Survey>()
            val mHide = mutableListOf<Survey>()

            mSurvey.forEach { survey ->
                if (!survey.blocked_mobile && !isTablet) {
                    survey.blocked_survey = false
                } else {
                    survey.blocked_survey = survey.blocked_tablet || !isTablet
                }
                if (survey.blocked_survey) {
                    mHide.add(survey)
                } else {
                    mShow.add(survey)
                }
            }

            val mSyncShow = mutableListOf<Survey>()
            val mSyncHide = mutableListOf<Survey>()

            mSyncSurvey.forEach { syncSurvey ->
                if (!syncSurvey.blocked_mobile && !isTablet) {
                    syncSurvey.blocked_survey = false
                } else {
                    syncSurvey.blocked_survey = syncSurvey.blocked_tablet || !isTablet
                }
                if (syncSurvey.blocked_survey) {
                    mSyncHide.add(syncSurvey)
                } else {
                    mSyncShow.add(syncSurvey)
                }
            }

            // Within each group, the surveys keep their original order.
            val mAllShow = mutableListOf<Survey>()
            mAllShow.addAll(mShow)
            mAllShow.addAll(mSyncShow)

            val mAllHide = mutableListOf<Survey>()
            mAllHide.addAll(mHide)
            mAllHide.addAll(mSyncHide)

            val notify = mutableListOf<Survey>()
            notify.addAll(mAllShow)
            notify.addAll(mAllHide)
            notify
        }
    }

    fun notifyError(num: Int) {
        // Bits are OR-ed in, so reports build up and repeats do nothing. For example, errors 1
        // plus notifyError(4) gives 5, and reporting 4 again leaves it at 5.
        errors.value = num or errors.value
    }

    fun notifySurvey(data: List<Survey>) {
        survey.value = data
    }

    fun notifySyncSurvey(data: List<Survey>) {
        syncSurvey.value = data
    }

    fun reset() {
        // This clears only the error bits and leaves both survey lists as they are.
        errors.value = 0
    }
}
