/*
 * Reports a confirmed zero-point notice or a deferred reward nudge to the server in the
 * background, then immediately updates the shared ZeroPointStateNotifier state without waiting for
 * the request. Each action gets MainService from the Hilt entry point on the application context
 * and launches the call on one shared IO scope.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.apiCall
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 零分相关策略的上报动作，并同步更新本地状态。
 */
object ZeroPointPolicyActions {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later reports can still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun service(context: Context): MainService {
        val app = context.applicationContext
        return EntryPointAccessors.fromApplication(app, ZeroPointEntryPoint::class.java).mainService()
    }

    /** 上报已确认零分提示，并标记本地已展示。 */
    fun confirmZeroPointNotice(context: Context) {
        val svc = service(context)
        scope.launch {
            // runCatching discards request failures, and the local flag below is set whatever the
            // server returns.
            runCatching {
                apiCall { svc.confirmZeroPointNotice() }
                    .collect { }
            }
        }
        val state = ZeroPointStateNotifier.current
        // Publishing only when the flag is still false avoids pushing an unchanged state.
        if (!state.getZeroPointNoticeShown()) {
            ZeroPointStateNotifier.setData(state.copy(zero_point_notice_shown = true))
        }
    }

    /**
     * 上报"稍后再说"，并标记本地已延后。
     * hide3Days=true → 延后提醒；false → 关闭提醒。
     */
    fun reportNudgeLater(context: Context, hide3Days: Boolean) {
        val svc = service(context)
        scope.launch {
            runCatching {
                apiCall {
                    // Both branches set the same local nudge_snoozed flag; only the endpoint
                    // differs.
                    if (hide3Days) svc.snoozeQuickpollRewardNudge() else svc.closeQuickpollRewardNudge()
                }.collect { }
            }
        }
        val state = ZeroPointStateNotifier.current
        if (!state.getNudgeSnoozed()) {
            ZeroPointStateNotifier.setData(state.copy(nudge_snoozed = true))
        }
    }
}
