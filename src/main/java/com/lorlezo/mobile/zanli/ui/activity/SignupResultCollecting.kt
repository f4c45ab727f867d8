/*
 * Collects sign-up results until the flow completes, passing each to a SignupResultCollector bound
 * to the form activity.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

/**
 * @Description: 注册结果收集
 */

internal suspend fun collectSignupResults(flow: Flow<ResponseResult<Token?>>, activity: SignupFormActivity) {
    flow.collect(SignupResultCollector(activity))
}
