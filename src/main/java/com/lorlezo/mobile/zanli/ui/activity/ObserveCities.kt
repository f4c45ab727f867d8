/*
 * Collects city-list results only while the owner is at least CREATED. This call suspends until
 * the owner is destroyed.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

suspend fun observeCities(
    lifecycleOwner: LifecycleOwner?,
    flow: Flow<ResponseResult<List<City>?>>,
    activity: SignupFormActivity,
) {
    // A null owner means no cities are loaded. Otherwise, collection starts at most once for this
    // owner.
    lifecycleOwner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectCities(flow, activity)
    }
}
