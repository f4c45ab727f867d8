/*
 * Collects username-check results only while the owner is at least CREATED. This call suspends
 * until the owner is destroyed.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

suspend fun observeCheckUserName(
    lifecycleOwner: LifecycleOwner?,
    flow: Flow<ResponseResult<Any?>>,
    activity: SignupFormActivity,
    username: String,
) {
    // A null owner skips collection and returns at once. Because the owner drops below CREATED
    // only when destroyed, the block starts at most once.
    lifecycleOwner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectCheckUserName(flow, activity, username)
    }
}
