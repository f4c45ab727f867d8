package com.lorlezo.shared.zeropoint

import com.lorlezo.shared.util.LOG

/**
 * App-wide holder of the zero point state that notifies registered observers of changes.
 */
object ZeroPointStateNotifier {

    /** Set when the gauge fill animation should run on the next check. */
    @Volatile
    var pendingGaugeFillAnim: Boolean = false

    @Volatile
    var pendingRecover: Boolean = false

    @Volatile
    var current: ZeroPointData = ZeroPointData.EMPTY
        private set

    private val observers = mutableListOf<Observer>()

    fun setData(data: ZeroPointData) {
        // The previous state is captured before it is overwritten, for the transition check below.
        val prev = current
        current = data
        maybeArmGaugeFillAnimOnRecovered(prev, data)
        // Observers run after current is updated, so reading current inside a callback gives the
        // new data.
        observers.forEach { it.onZeroPointStateChanged(data) }
    }

    /**
     * Arms the gauge fill animation and the recovery dialog when the state leaves zero point with
     * the policy enabled and a full gauge; logs an error if the gauge is not full.
     */
    private fun maybeArmGaugeFillAnimOnRecovered(prev: ZeroPointData, curr: ZeroPointData) {
        // Arms only on leaving ZERO_POINT. For example, ZERO_POINT to another status with the
        // policy enabled and a gauge of 100 arms it; a gauge of 80 only logs.
        if (prev.getRewardStatus() != RewardStatus.ZERO_POINT) return
        if (curr.getRewardStatus() == RewardStatus.ZERO_POINT) return
        if (!curr.isPolicyEnabled()) return
        if (curr.getGaugePercent() == 100) {
            pendingGaugeFillAnim = true
            pendingRecover = true
        } else {
            LOG.E(
                "ZeroPoint",
                "0P\u2192\u975e0P but gauge_percent=${curr.getGaugePercent()} (expected 100), reward_status=${curr.reward_status}",
            )
        }
    }

    /**
     * Returns true once if the gauge fill animation was armed, clearing the flag.
     */
    fun consumePendingGaugeFillAnim(): Boolean {
        // Returns true at most once per arming.
        if (!pendingGaugeFillAnim) return false
        pendingGaugeFillAnim = false
        return true
    }

    fun register(o: Observer) {
        // Duplicate registrations are ignored, but the observer still receives the current state
        // at once.
        if (o !in observers) observers += o
        o.onZeroPointStateChanged(current)
    }

    fun unregister(o: Observer) {
        observers -= o
    }

    /**
     * Clears the pending flags and resets the state to empty.
     */
    fun reset() {
        pendingRecover = false
        pendingGaugeFillAnim = false
        // Goes through setData so observers see the empty state.
        setData(ZeroPointData.EMPTY)
    }

    interface Observer {
        fun onZeroPointStateChanged(data: ZeroPointData)
    }
}
