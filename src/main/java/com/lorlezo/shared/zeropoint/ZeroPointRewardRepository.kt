/*
 * Loads the quickpoll reward status from the main service, which it gets through a Hilt entry
 * point, and publishes it to ZeroPointStateNotifier, which notifies observers. A missing payload
 * becomes EMPTY and is still published. A failure leaves the notifier untouched and returns its
 * last known state.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import com.lorlezo.shared.util.LOG
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CancellationException

object ZeroPointRewardRepository {

    /**
     * Fetches the reward status and publishes it to [ZeroPointStateNotifier].
     * On failure the current state is returned unchanged.
     */
    suspend fun fetchRewardStatus(context: Context): ZeroPointData {
        val appContext = context.applicationContext
        val service = EntryPointAccessors
            .fromApplication(appContext, ZeroPointEntryPoint::class.java)
            .mainService()
        return try {
            val data = service
                .getQuickpollRewardStatus()
                .data
                ?: ZeroPointData.EMPTY
            ZeroPointStateNotifier.setData(data)
            data
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not logged and handled as
            // a failed fetch.
            throw ce
        } catch (t: Throwable) {
            LOG.E("ZeroPoint", "fetchRewardStatus failed: $t")
            ZeroPointStateNotifier.current
        }
    }
}
