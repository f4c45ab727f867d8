/*
 * Collects an email-code result flow into an EmailCodeCollector while the owner's lifecycle is at
 * least CREATED.
 */
package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

internal class EmailCodeObserver(
    private val owner: LifecycleOwner?,
    private val flow: Flow<ResponseResult<String>>,
    private val activity: MyAccountActivity,
    private val email: String,
    private val clientIdentifier: String,
) {
    suspend fun observe() {
        // With a null owner nothing is collected and observe returns at once; otherwise it
        // suspends until the owner is destroyed, which cancels the collection.
        owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(EmailCodeCollector(activity, email, clientIdentifier))
        }
    }
}
