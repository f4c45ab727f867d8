/*
 * Shows the nudge and recover dialogs only after checking the data's flags, the FragmentManager
 * state and any dialog already on screen. The recover path treats
 * ZeroPointStateNotifier.pendingRecover as a one-shot flag. It clears the flag once the dialog is
 * shown or once the state rules recovery out.
 */
package com.lorlezo.shared.zeropoint

import androidx.fragment.app.FragmentManager

import com.lorlezo.shared.util.showSafely

object ZeroPointDialogs {
    /**
     * Committing a dialog after the state is saved or the manager is destroyed would fail, so
     * callers return silently instead.
     */
    private fun FragmentManager.canCommitDialog(): Boolean = !isDestroyed && !isStateSaved

    fun tryShowNudge(fm: FragmentManager, data: ZeroPointData) {
        if (!data.shouldShowNudge()) return
        if (!fm.canCommitDialog()) return
        if (fm.findFragmentByTag("ZeroPointSurveyNudgeDialog") != null) return
        // The nudge is never stacked over a notice dialog that is already open.
        if (fm.findFragmentByTag("ZeroPointNoticeDialog") != null) return
        if (ZeroPointSurveyNudgeDialog.newInstance(data).showSafely(fm, "ZeroPointSurveyNudgeDialog")) {
            ZeroPointAnalytics.trackNudgeViewed(null, data)
        }
    }

    fun tryShowRecover(
        fm: FragmentManager,
        data: ZeroPointData = ZeroPointStateNotifier.current
    ) {
        val notifier = ZeroPointStateNotifier
        if (!notifier.pendingRecover) return
        if (!data.isPolicyEnabled()) {
            notifier.pendingRecover = false
            return
        }
        // Returns without clearing the flag while the status is ZERO_POINT, so recovery is tried
        // again on a later call.
        if (data.getRewardStatus() == RewardStatus.ZERO_POINT) return
        if (!data.getHasVotableQuickpoll()) {
            notifier.pendingRecover = false
            return
        }
        if (!fm.canCommitDialog()) return
        if (fm.findFragmentByTag("ZeroPointRecoverDialog") != null) return
        if (ZeroPointRecoverDialog.newInstance().showSafely(fm, "ZeroPointRecoverDialog")) {
            notifier.pendingRecover = false
        }
    }
}
