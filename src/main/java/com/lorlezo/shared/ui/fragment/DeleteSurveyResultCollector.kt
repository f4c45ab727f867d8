/*
 * Maps each delete-survey ResponseResult to fragment UI: show loading while pending, hide it on
 * error or success, and refresh the list after a success.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteSurveyResultCollector<T>(
    private val fragment: SurveyFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any emitted value that is not a ResponseResult throws ClassCastException here.
        when (val result = value as ResponseResult<*>) {
            is ResponseResult.Loading -> fragment.showLoading()
            is ResponseResult.Error -> fragment.hideLoading()
            is ResponseResult.Success -> {
                fragment.hideLoading()
                fragment.refresh(false)
            }
        }
    }
}
