/*
 * Holds a snapshot of zero-point reward state and derives display decisions from it. Getters
 * expose the raw snake_case fields and turn the status and nudge strings into RewardStatus and
 * NudgeType. isPolicyEnabled is the first gate for both the nudge and the notice checks, which the
 * dialog and navigator objects call before showing anything. A top-level helper reads the shared
 * snapshot in ZeroPointStateNotifier to decide whether quickpoll points are shown as zero.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context

import com.lorlezo.shared.R
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.http.addComma

data class ZeroPointData(
    val reward_status: String,
    val gauge_percent: Int,
    val cost_survey_inactive_days: Int,
    val is_sop_inactive: Boolean,
    val zero_point_notice_shown: Boolean,
    val has_available_cost_survey: Boolean,
    val oldest_available_cost_survey: Survey?,
    val nudge_type: String?,
    val nudge_snoozed: Boolean,
    val has_votable_quickpoll: Boolean
) {
    fun getRewardStatus(): RewardStatus = RewardStatus.fromApi(reward_status)

    fun getGaugePercent(): Int = gauge_percent

    fun getCostSurveyInactiveDays(): Int = cost_survey_inactive_days

    fun isSopInactive(): Boolean = is_sop_inactive

    fun getHasAvailableCostSurvey(): Boolean = has_available_cost_survey

    fun getHasVotableQuickpoll(): Boolean = has_votable_quickpoll

    fun getZeroPointNoticeShown(): Boolean = zero_point_notice_shown

    fun getNudgeSnoozed(): Boolean = nudge_snoozed

    fun getOldestAvailableCostSurvey(): Survey? = oldest_available_cost_survey

    fun getNudgeType(): NudgeType? = NudgeType.fromApi(nudge_type)

    /**
     * Policy is off if the status is DISABLE or the sop flag is set, and either one alone is
     * enough to turn it off.
     */
    fun isPolicyEnabled(): Boolean =
        getRewardStatus() != RewardStatus.DISABLE && !isSopInactive()

    /**
     * Checks run in order: policy, then snooze, then nudge type. For example, a STRONG nudge that
     * is snoozed returns false.
     */
    fun shouldShowNudge(): Boolean {
        if (!isPolicyEnabled()) {
            return false
        }

        if (getNudgeSnoozed()) {
            return false
        }

        return getNudgeType().isVisibleNudge()
    }

    /**
     * Returns true only when policy is enabled, the status is ZERO_POINT and the notice has not
     * been shown yet.
     */
    fun shouldShowZeroPointNotice(): Boolean {
        if (!isPolicyEnabled()) {
            return false
        }

        if (getRewardStatus() != RewardStatus.ZERO_POINT) {
            return false
        }

        if (getZeroPointNoticeShown()) {
            return false
        }

        return true
    }

    /**
     * Returns the oldest survey only when the availability flag is set. A survey that is present
     * while the flag is false still gives null.
     */
    fun getOpenableCostSurvey(): Survey? {
        return if (getHasAvailableCostSurvey()) {
            getOldestAvailableCostSurvey()
        } else {
            null
        }
    }

    companion object {
        /**
         * A disabled default. Its status is DISABLE, so isPolicyEnabled is false and both
         * should-show checks return false.
         */
        val EMPTY = ZeroPointData(
            reward_status = RewardStatus.DISABLE.apiValue,
            gauge_percent = 0,
            cost_survey_inactive_days = 0,
            is_sop_inactive = false,
            zero_point_notice_shown = false,
            has_available_cost_survey = false,
            oldest_available_cost_survey = null,
            nudge_type = null,
            nudge_snoozed = false,
            has_votable_quickpoll = false
        )
    }
}

/**
 * Written on a nullable receiver, so a null nudge type gives false. Only the four listed types
 * count as visible.
 */
fun NudgeType?.isVisibleNudge(): Boolean {
    return this == NudgeType.LOW ||
        this == NudgeType.MIDDLE ||
        this == NudgeType.STRONG ||
        this == NudgeType.OVER_30DAYS
}

/** 현재 스냅샷이 [RewardStatus.ZERO_POINT]이면 포인트를 0으로 표기. */
fun formatQuickpollPointLabel(context: Context, point: Int): String {
    val label = context.getString(R.string.label_point)
    // Reads the global current state, not the point argument. In ZERO_POINT status any point value
    // is shown as "0" plus the label; otherwise addComma formats it.
    return if (isQuickpollPointZeroDisplay()) {
        "0$label"
    } else {
        "${addComma(point)}$label"
    }
}

fun isQuickpollPointZeroDisplay(): Boolean =
    ZeroPointStateNotifier.current.getRewardStatus() == RewardStatus.ZERO_POINT
