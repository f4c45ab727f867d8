/*
 * Collects the GDT flow while the owner's lifecycle is at least CREATED, suspending the caller
 * until destruction; a null owner returns without collecting.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

/**
 * @Description: GDT 上报事件
 */

suspend fun observeGdtEvents(owner: LifecycleOwner?, flow: Flow<ResponseResult<Any?>>) {
    owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectGdtEvents(flow)
    }
}
