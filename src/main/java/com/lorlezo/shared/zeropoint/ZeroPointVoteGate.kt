/*
 * Sits in front of a vote action: it either runs the continuation at once or shows
 * ZeroPointNoticeDialog and parks the continuation in one shared slot. It runs at once when voting
 * isn't allowed, the policy is off, no notice is due, the FragmentManager can't show a dialog, or
 * showing fails. Later confirms the notice and then runs the parked continuation; CTA confirms and
 * drops it.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorlezo.shared.util.showSafely

object ZeroPointVoteGate {

    /**
     * A single shared slot: a new intercept while the notice is up replaces the earlier
     * continuation, which then never runs.
     */
    private var pendingContinue: (() -> Unit)? = null

    /**
     * Szavazas elott hivja.
     * @return true = dialog fut, a continuation CTA/Kesobb gombnal.
     * @return false = nincs dialog, onContinue azonnal futott.
     */
    fun intercept(
        fm: FragmentManager,
        pageName: String = "Live quickpoll list",
        canVote: Boolean = true,
        onContinue: () -> Unit,
    ): Boolean {
        if (!canVote) {
            onContinue()
            return false
        }
        val data = ZeroPointStateNotifier.current
        if (!data.isPolicyEnabled()) {
            onContinue()
            return false
        }
        if (!data.shouldShowZeroPointNotice()) {
            onContinue()
            return false
        }
        // A dialog can't be shown once the FragmentManager is destroyed or its state is saved, so
        // the vote goes ahead without the notice.
        if (fm.isDestroyed || fm.isStateSaved) {
            onContinue()
            return false
        }
        pendingContinue = onContinue
        // If a notice with this tag already exists, no second dialog is shown, and the new
        // continuation waits on the existing one.
        if (fm.findFragmentByTag("ZeroPointNoticeDialog") == null) {
            val dialog = ZeroPointNoticeDialog.newInstance(data, pageName)
            if (!dialog.showSafely(fm, "ZeroPointNoticeDialog")) {
                pendingContinue = null
                onContinue()
                return false
            }
        }
        return true
    }

    fun onNoticeCta(context: Context) {
        ZeroPointPolicyActions.confirmZeroPointNotice(context)
        // The continuation is discarded here, so the pending vote does not proceed after CTA.
        pendingContinue = null
    }

    fun onNoticeLater(context: Context) {
        ZeroPointPolicyActions.confirmZeroPointNotice(context)
        val continuation = pendingContinue
        pendingContinue = null
        continuation?.invoke()
    }
}
