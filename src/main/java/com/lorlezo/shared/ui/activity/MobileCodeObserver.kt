/*
 * Collects a mobile-code result flow through a MobileCodeCollector for as long as the owner's
 * lifecycle stays at least CREATED.
 */
package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

internal class MobileCodeObserver(
    private val owner: LifecycleOwner?,
    private val flow: Flow<ResponseResult<*>>,
    private val activity: MyAccountActivity,
) {
    suspend fun observe() {
        // A null owner skips collection entirely; otherwise this suspends until the owner is
        // destroyed.
        owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(MobileCodeCollector(activity))
        }
    }

}
