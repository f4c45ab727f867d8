/*
 * Collects a user-info result flow into a UserInfoCollector while the owner is at least CREATED,
 * passing along the map used when showing the user.
 */
package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

internal class UserInfoObserver(
    private val owner: LifecycleOwner?,
    private val flow: Flow<ResponseResult<*>>,
    private val activity: MyAccountActivity,
    private val map: Map<String, Any>,
) {
    suspend fun observe() {
        // With no owner, observe returns without collecting anything.
        owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(UserInfoCollector(activity, map))
        }
    }
}
