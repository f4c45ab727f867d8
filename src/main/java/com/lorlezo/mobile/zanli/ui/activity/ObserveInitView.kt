/*
 * Ties the register-button flow to the owner's lifecycle and suspends until the owner is
 * destroyed.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeInitView(
    lifecycleOwner: LifecycleOwner?,
    flow: Flow<Boolean>,
    activity: SignupFormActivity,
) {
    // A null owner skips collection, so the button's enabled state is never updated.
    lifecycleOwner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectInitView(flow, activity)
    }
}
