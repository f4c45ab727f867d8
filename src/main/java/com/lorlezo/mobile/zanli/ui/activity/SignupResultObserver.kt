/*
 * Collects sign-up results for the form activity while the owner's lifecycle is at least CREATED,
 * suspending the caller until the owner is destroyed.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

/**
 * @Description: 注册结果监听
 */

suspend fun observeSignupResults(owner: LifecycleOwner?, flow: Flow<ResponseResult<Token?>>, activity: SignupFormActivity) {
    // A null owner skips collection entirely, so no result reaches the activity.
    owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectSignupResults(flow, activity)
    }
}
