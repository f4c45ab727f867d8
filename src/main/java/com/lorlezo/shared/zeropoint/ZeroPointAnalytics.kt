/*
 * Builds analytics events for the zero-point and cost survey features and sends them to every
 * configured tracker. Each public track method starts from baseParams, which holds the platform,
 * user id, day-count basis and reward status. It then adds page and screen names plus its own
 * fields, and hands the map to send. Several fields depend on ZeroPointData: when its policy is
 * disabled, boolean fields become "unknown" and the inactive-days field is left out. Some methods
 * default their data to ZeroPointStateNotifier.current, and the name helpers turn a NudgeType or a
 * source page into the strings expected by trackCostSurveyOpened.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import com.lorlezo.shared.Config
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.therouter.getApplicationContext

/**
 * A singleton holding only constants, so every method reads its state from Preference or from the
 * ZeroPointData it is given.
 */
object ZeroPointAnalytics {

    private const val TAG = "ZeroPointAnalytics"
    /**
     * Sent unchanged as day_count_basis in every event through baseParams.
     */
    private const val DAY_COUNT_BASIS = "calendar_30_days"

    private const val PAGE_APP_PUSH = "App push"

    private const val SCREEN_PUSH_D16 = "App push - 16 days no cost survey"

    /**
     * These public page, screen and source constants can be passed by callers as the string
     * arguments of the track methods.
     */
    const val PAGE_LIVE_QUICKPOLL = "Live quickpoll list"

    const val PAGE_SURVEY_LIST = "Survey List"

    const val PAGE_OPENED_QUICKPOLL_VOTE = "Quickpoll Vote"

    const val SCREEN_GAUGE_EXPANDED =
        "Live quickpoll list - Participation gauge expanded"

    const val SCREEN_GAUGE_COLLAPSED =
        "Live quickpoll list - Participation gauge collapsed"

    const val SCREEN_OPENED_GAUGE_EXPANDED =
        "Participation gauge expanded"

    const val SCREEN_NO_SURVEY =
        "Survey list - No available cost survey guide"

    const val PAGE_QUICKPOLL_VOTE =
        "Quickpoll vote"

    const val SCREEN_OPENED_ZERO_POINT_NOTICE =
        "Quickpoll zero point transition notice"

    const val SOURCE_GAUGE =
        "gauge"

    const val SOURCE_NOTICE =
        "zero_point_notice"

    const val SOURCE_NUDGE =
        "nudge"

    private const val SOURCE_PUSH =
        "push"

    /**
     * Returns a new map on each call, so the apply blocks in the track methods never share fields
     * between events; a missing user id is sent as an empty string rather than dropping the key.
     */
    private fun baseParams(data: ZeroPointData): MutableMap<String, Any> {
        val userId = Preference.getString("user_id").orEmpty()

        return mutableMapOf(
            "platform" to "android",
            "customer_user_id" to userId,
            "day_count_basis" to DAY_COUNT_BASIS,
            "reward_status" to rewardStatusParam(data.getRewardStatus())
        )
    }

    /**
     * The gauge screen name depends only on the panel state passed in, not on anything in
     * ZeroPointData.
     */
    private fun gaugeScreenName(expanded: Boolean): String =
        if (expanded) SCREEN_GAUGE_EXPANDED else SCREEN_GAUGE_COLLAPSED

    // Rounds the gauge percentage down to the nearest reporting bucket.
    fun gaugePercentBucket(percent: Int): Int =
        when {
            // Branches are checked top-down and the first match wins, so 79 gives 50, 10 gives 10,
            // 9 gives 0, 150 gives 100 and any negative value gives 0.
            percent >= 100 -> 100
            percent >= 80 -> 80
            percent >= 50 -> 50
            percent >= 30 -> 30
            percent >= 10 -> 10
            else -> 0
        }

    /**
     * The when expression has no else branch, so adding a NudgeType value will not compile until
     * it is mapped here and in the two screen-name functions.
     */
    private fun nudgeTypeParam(type: NudgeType): String =
        when (type) {
            NudgeType.LOW -> "low"
            NudgeType.MIDDLE -> "middle"
            NudgeType.STRONG -> "strong"
            NudgeType.OVER_30DAYS -> "over_30days"
            NudgeType.NONE -> "none"
        }

    /**
     * Each visible type adds the live quickpoll page as a prefix; NONE returns the bare page name.
     */
    fun nudgeScreenName(type: NudgeType): String =
        when (type) {
            NudgeType.LOW ->
                "$PAGE_LIVE_QUICKPOLL - Cost survey nudge 10-15 days"

            NudgeType.MIDDLE ->
                "$PAGE_LIVE_QUICKPOLL - Cost survey nudge 16-23 days"

            NudgeType.STRONG ->
                "$PAGE_LIVE_QUICKPOLL - Cost survey nudge 24-29 days"

            NudgeType.OVER_30DAYS ->
                "$PAGE_LIVE_QUICKPOLL - Cost survey nudge 30+ days"

            NudgeType.NONE ->
                PAGE_LIVE_QUICKPOLL
        }

    /**
     * DISABLE is reported as "unknown", the same text boolOrUnknown writes when the policy is off.
     */
    private fun rewardStatusParam(status: RewardStatus): String =
        when (status) {
            RewardStatus.ELIGIBLE -> "eligible"
            RewardStatus.ZERO_POINT -> "zero_point"
            RewardStatus.DISABLE -> "unknown"
        }

    /**
     * The policy check comes first, so a disabled policy gives "unknown" even when value is true.
     */
    private fun boolOrUnknown(value: Boolean, data: ZeroPointData): String =
        if (!data.isPolicyEnabled()) "unknown"
        else if (value) "true"
        else "false"

    /**
     * Unlike boolOrUnknown, a disabled policy removes the key completely instead of writing
     * "unknown"; the map passed in is changed in place.
     */
    private fun putOptionalInactiveDays(
        map: MutableMap<String, Any>,
        data: ZeroPointData,
    ) {
        if (!data.isPolicyEnabled()) return

        map["cost_survey_inactive_days"] =
            data.getCostSurveyInactiveDays()
    }

    private fun send(
        context: Context?,
        eventName: String,
        params: Map<String, Any>,
    ) {
        // Uses the application context when none is passed; if that is also null, the event is
        // dropped without being logged.
        val ctx = context
            ?: getApplicationContext()
            ?: return

        // Logs the event name and every parameter as key=value pairs joined by the default
        // separator.
        LOG.I(
            TAG,
            "send $eventName | " +
                    params.entries.joinToString {
                        "${it.key}=${it.value}"
                    }
        )

        // Each tracker in Config.instances gets the same context, name and map; an empty list
        // means the event is only logged.
        Config.instances.forEach {
            it.trackEvent(
                ctx,
                eventName,
                params
            )
        }
    }

    /**
     * The default data is read from ZeroPointStateNotifier.current each time the method is called,
     * so it reflects the state at that moment.
     */
    fun trackPushOpened(
        context: Context? = null,
        deepLinkResult: String,
        data: ZeroPointData = ZeroPointStateNotifier.current,
    ) {
        val params = baseParams(data).apply {
            put("page_name", PAGE_APP_PUSH)
            put("screen_name", SCREEN_PUSH_D16)
            put("push_type", "cost_survey_inactive_d16")
            put("deep_link_result", deepLinkResult)
        }

        send(
            context = context,
            eventName = "qrp_push_opened",
            params = params
        )
    }

    /**
     * Sends nothing when the data has no nudge type or isVisibleNudge() returns false.
     */
    fun trackNudgeViewed(
        context: Context? = null,
        data: ZeroPointData,
    ) {
        val nudgeType = data.getNudgeType()
            ?: return

        if (!nudgeType.isVisibleNudge()) return

        val params = baseParams(data).apply {
            put("page_name", PAGE_LIVE_QUICKPOLL)
            put("screen_name", nudgeScreenName(nudgeType))
            put("nudge_type", nudgeTypeParam(nudgeType))

            // The inactive-days field is added for nudge views only; the nudge click event does
            // not carry it.
            putOptionalInactiveDays(
                this,
                data
            )

            put(
                "has_available_cost_survey",
                boolOrUnknown(
                    data.getHasAvailableCostSurvey(),
                    data
                )
            )
        }

        send(
            context = context,
            eventName = "qrp_nudge_viewed",
            params = params
        )
    }

    /**
     * Uses the same gating as trackNudgeViewed, and adds the caller's action string unchanged as
     * nudge_action.
     */
    fun trackNudgeClicked(
        context: Context? = null,
        data: ZeroPointData,
        action: String,
    ) {
        val nudgeType = data.getNudgeType()
            ?: return

        if (!nudgeType.isVisibleNudge()) return

        val params = baseParams(data).apply {
            put("page_name", PAGE_LIVE_QUICKPOLL)
            put("screen_name", nudgeScreenName(nudgeType))
            put("nudge_type", nudgeTypeParam(nudgeType))
            put("nudge_action", action)

            put(
                "has_available_cost_survey",
                boolOrUnknown(
                    data.getHasAvailableCostSurvey(),
                    data
                )
            )
        }

        send(
            context = context,
            eventName = "qrp_nudge_clicked",
            params = params
        )
    }

    /**
     * Always sends, with no visibility check; the gauge percent is bucketed and sent as a string,
     * so 65 is reported as "50".
     */
    fun trackGaugeViewed(
        context: Context? = null,
        data: ZeroPointData,
        expanded: Boolean,
    ) {
        val params = baseParams(data).apply {
            put("page_name", PAGE_LIVE_QUICKPOLL)
            put("screen_name", gaugeScreenName(expanded))
            put(
                "gauge_percent",
                gaugePercentBucket(data.getGaugePercent()).toString()
            )
            put(
                "gauge_panel_state",
                if (expanded) "expanded" else "collapsed"
            )

            putOptionalInactiveDays(
                this,
                data
            )

            put(
                "has_available_cost_survey",
                boolOrUnknown(
                    data.getHasAvailableCostSurvey(),
                    data
                )
            )
        }

        send(
            context = context,
            eventName = "qrp_gauge_viewed",
            params = params
        )
    }

    /**
     * The screen name follows the panel state before the click, so tapping a collapsed gauge to
     * expand it reports the collapsed screen.
     */
    fun trackGaugeClicked(
        context: Context? = null,
        data: ZeroPointData,
        expandedBeforeClick: Boolean,
        action: String,
    ) {
        val params = baseParams(data).apply {
            put("page_name", PAGE_LIVE_QUICKPOLL)

            put(
                "screen_name",
                gaugeScreenName(expandedBeforeClick)
            )

            put("gauge_action", action)

            put(
                "gauge_percent",
                gaugePercentBucket(data.getGaugePercent()).toString()
            )

            put(
                "has_available_cost_survey",
                boolOrUnknown(
                    data.getHasAvailableCostSurvey(),
                    data
                )
            )
        }

        send(
            context = context,
            eventName = "qrp_gauge_clicked",
            params = params
        )
    }

    /**
     * survey_order and has_available_cost_survey are fixed values that ignore the data, while page
     * and screen come entirely from the caller.
     */
    fun trackCostSurveyOpened(
        context: Context? = null,
        data: ZeroPointData,
        sourceComponent: String,
        pageName: String,
        screenName: String,
        surveyId: String?,
    ) {
        val params =
            baseParams(data).apply {

                put("page_name", pageName)

                put("screen_name", screenName)

                put(
                    "source_component",
                    sourceComponent
                )

                put("survey_order", "oldest")

                put(
                    "has_available_cost_survey",
                    "true"
                )

                // survey_id is omitted when the id is null, empty or only whitespace.
                if (
                    !surveyId.isNullOrBlank()
                ) {
                    put(
                        "survey_id",
                        surveyId
                    )
                }
            }

        send(
            context = context,
            eventName =
                "qrp_cost_survey_opened",
            params = params
        )
    }

    /**
     * has_available_cost_survey is always "false" here, whatever the data says.
     */
    fun trackNoSurveyGuideViewed(
        context: Context? = null,
        data: ZeroPointData =
            ZeroPointStateNotifier.current,
    ) {
        val params =
            baseParams(data).apply {

                put(
                    "page_name",
                    PAGE_SURVEY_LIST
                )

                put(
                    "screen_name",
                    SCREEN_NO_SURVEY
                )

                put(
                    "has_available_cost_survey",
                    "false"
                )
            }

        send(
            context = context,
            eventName =
                "qrp_no_survey_guide_viewed",
            params = params
        )
    }

    /**
     * The caller's page name is used for both page_name and screen_name.
     */
    fun trackZeroPointNoticeViewed(
        context: Context? = null,
        data: ZeroPointData,
        pageName: String,
    ) {
        val params =
            baseParams(data).apply {

                put("page_name", pageName)

                put(
                    "screen_name",
                    pageName
                )

                put(
                    "zero_point_notice_type",
                    "first_vote_after_zero_point_transition"
                )
            }

        send(
            context = context,
            eventName =
                "qrp_zero_point_notice_viewed",
            params = params
        )
    }

    fun trackZeroPointNoticeClicked(
        context: Context? = null,
        data: ZeroPointData,
        pageName: String,
        action: String,
    ) {
        val params =
            baseParams(data).apply {

                put("page_name", pageName)

                put(
                    "screen_name",
                    pageName
                )

                put(
                    "zero_point_notice_action",
                    action
                )

                // has_available_cost_survey is added only for this exact action string; every
                // other action sends the event without it.
                if (action == "cost_survey_cta") {
                    put(
                        "has_available_cost_survey",
                        boolOrUnknown(
                            data.getHasAvailableCostSurvey(),
                            data
                        )
                    )
                }
            }

        send(
            context = context,
            eventName =
                "qrp_zero_point_notice_clicked",
            params = params
        )
    }

    /**
     * quickpoll_type is chosen from isToday, and the reported points depend on the reward status.
     */
    fun trackQuickpollVoted(
        context: Context? = null,
        quickpollId: String,
        isToday: Boolean,
        rewardPoints: Int,
        data: ZeroPointData =
            ZeroPointStateNotifier.current,
    ) {
        val params =
            baseParams(data).apply {

                put(
                    "page_name",
                    PAGE_QUICKPOLL_VOTE
                )

                put(
                    "screen_name",
                    PAGE_QUICKPOLL_VOTE
                )

                put(
                    "quickpoll_id",
                    quickpollId
                )

                put(
                    "quickpoll_type",
                    if (isToday) {
                        "todays_quickpoll"
                    } else {
                        "general"
                    }
                )

                // In ZERO_POINT status the points are forced to "0", so 10 points are sent as "0"
                // then, but as "10" when ELIGIBLE.
                put(
                    "reward_points",
                    if (
                        data.getRewardStatus() ==
                        RewardStatus.ZERO_POINT
                    ) {
                        "0"
                    } else {
                        rewardPoints.toString()
                    }
                )
            }

        send(
            context = context,
            eventName =
                "qrp_quickpoll_voted",
            params = params
        )
    }

    /**
     * action comes before data, so callers can omit data and fall back to the current notifier
     * state.
     */
    fun trackNoSurveyGuideClicked(
        context: Context? = null,
        action: String,
        data: ZeroPointData =
            ZeroPointStateNotifier.current,
    ) {
        val params =
            baseParams(data).apply {

                put(
                    "page_name",
                    PAGE_SURVEY_LIST
                )

                put(
                    "screen_name",
                    SCREEN_NO_SURVEY
                )

                put(
                    "no_survey_guide_action",
                    action
                )

                put(
                    "has_available_cost_survey",
                    "false"
                )
            }

        send(
            context = context,
            eventName =
                "qrp_no_survey_guide_clicked",
            params = params
        )
    }

    /**
     * Reuses the push page and screen names from trackPushOpened and passes "push" as the source
     * component.
     */
    fun trackCostSurveyOpenedFromPush(
        context: Context? = null,
        data: ZeroPointData,
        surveyId: String?,
    ) {
        trackCostSurveyOpened(
            context = context,
            data = data,
            sourceComponent = "push",
            pageName = PAGE_APP_PUSH,
            screenName = SCREEN_PUSH_D16,
            surveyId = surveyId
        )
    }

    /**
     * Uses the same day ranges as nudgeScreenName but without the page prefix; NONE still returns
     * the page name.
     */
    fun costSurveyOpenedNudgeScreen(
        type: NudgeType,
    ): String =
        when (type) {
            NudgeType.LOW ->
                "Cost survey nudge 10-15 days"

            NudgeType.MIDDLE ->
                "Cost survey nudge 16-23 days"

            NudgeType.STRONG ->
                "Cost survey nudge 24-29 days"

            NudgeType.OVER_30DAYS ->
                "Cost survey nudge 30+ days"

            NudgeType.NONE ->
                PAGE_LIVE_QUICKPOLL
        }

    /**
     * Matching is exact and case-sensitive: "Quickpoll vote" maps to "Quickpoll Vote", and every
     * other value, including differently cased ones, maps to the live quickpoll list.
     */
    fun costSurveyOpenedNoticePage(
        sourcePage: String,
    ): String =
        when (sourcePage) {
            PAGE_QUICKPOLL_VOTE ->
                PAGE_OPENED_QUICKPOLL_VOTE

            else ->
                PAGE_LIVE_QUICKPOLL
        }
}
