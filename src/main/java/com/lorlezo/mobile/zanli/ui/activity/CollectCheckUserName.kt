/*
 * Suspends while collecting the username-check flow into a CheckUserNameCollector bound to this
 * username.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

suspend fun collectCheckUserName(
    flow: Flow<ResponseResult<Any?>>,
    activity: SignupFormActivity,
    username: String,
) {
    flow.collect(CheckUserNameCollector(activity, username))
}
