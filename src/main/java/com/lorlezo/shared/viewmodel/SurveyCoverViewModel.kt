/*
 * Starts answering a survey through the repository and exposes the result as a StateFlow that
 * begins at Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.SurveyCoverRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SurveyCoverViewModel(
    private val repository: SurveyCoverRepository
) : ViewModel() {

    /**
     * The countdown flag goes to the repository in a mutable map under the key
     * is_start_during_countdown. Eagerly starts the request as soon as this is called.
     */
    fun startAnswer(survey_number: String = "", is_start_during_countdown: Boolean = false): StateFlow<ResponseResult<StartAnswer>> {
        val otherData = mutableMapOf(Pair("is_start_during_countdown", is_start_during_countdown))
        return repository.startAnswer(survey_number, otherData).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }
}
