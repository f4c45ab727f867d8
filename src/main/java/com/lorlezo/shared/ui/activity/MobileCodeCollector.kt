/*
 * Maps each mobile-code result to the loading UI: Loading shows the indicator, Error hides it and
 * passes the exception to handleApiError, and Success only hides it.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

internal class MobileCodeCollector(private val activity: MyAccountActivity) :
    FlowCollector<ResponseResult<*>> {
    override suspend fun emit(result: ResponseResult<*>) {
        when (result) {
            is ResponseResult.Loading -> activity.showLoading()
            is ResponseResult.Error -> {
                activity.hideLoading()
                activity.handleApiError(result.exception)
            }

            is ResponseResult.Success<*> -> activity.hideLoading()
        }
    }

}
