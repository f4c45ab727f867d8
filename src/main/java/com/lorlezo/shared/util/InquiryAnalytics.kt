/*
 * Builds and sends analytics events for the one-to-one inquiry form. Every public tracking method
 * picks an event name and a parameter map, then goes through trackInquiry (adds the "inquiry_"
 * prefix) or trackNamed (name used as given). Both reach the private track, which may add
 * login_status, logs the event and passes it to every entry in Config.instances. The category
 * helpers turn a form position into the category name, whether a number is required and the number
 * type. The build methods assemble the maps that callers hand to trackConfirmModalView and
 * trackFormAbandoned.
 */
package com.lorlezo.shared.util

import android.content.Context
import com.lorlezo.shared.Config

object InquiryAnalytics {
    private const val TAG = "InquiryAnalytics"
    /**
     * Sent as the literal string "null" for number_type when no number applies, so the parameter
     * is still a non-null String.
     */
    const val NULL_STR = "null"

    /**
     * List order sets the positions: 0 is Survey and 1 is Points. numberRequiredForCategory and
     * numberTypeForCategory depend on those two indexes.
     */
    val CATEGORY_KEYS: List<String> = listOf(
        "Survey", "Points", "Quickpoll", "Account", "Entertainment", "Others"
    )

    /**
     * Any position outside 0..5, such as -1 or 6, falls back to "Others" instead of throwing.
     */
    fun categoryKeyAt(position: Int): String =
        CATEGORY_KEYS.getOrElse(position) { "Others" }

    /** position 0 (Survey) 또는 1 (Points) 이면 번호 필수 */
    fun numberRequiredForCategory(categoryPos: Int): Boolean = categoryPos in 0..1

    /** 번호 필요 카테고리일 때 타입 식별자, 아닐 때 "null" */
    fun numberTypeForCategory(categoryPos: Int): String = when (categoryPos) {
        0    -> "survey_number"
        1    -> "exchange_number"
        else -> NULL_STR
    }

    /**
     * The event name is sent without the "inquiry_" prefix. For position 1,
     * buildConfirmModalParams gives category_name Points, number_required true and number_type
     * exchange_number.
     */
    fun trackConfirmModalView(context: Context, params: Map<String, Any>) {
        trackNamed(context, "inquiry_confirm_modal_view", params = params, includeLoginStatus = true)
    }

    /**
     * In buildFormAbandonedParams, duration is whole seconds, so 65400 ms becomes 65. A negative
     * categoryPos gives an empty category_name and a number_type of "null".
     */
    fun trackFormAbandoned(context: Context, params: Map<String, Any>) {
        trackNamed(context, "inquiry_form_abandoned", params = params, includeLoginStatus = true)
    }

    /** 카테고리 선택 시 */
    fun trackCategorySelected(
        context: Context,
        categoryPos: Int
    ) {
        // Goes through trackInquiry, so the sent name is "inquiry_category_selected".
        trackInquiry(context, "category_selected", mapOf(
            "category_name" to categoryKeyAt(categoryPos)
        ), includeLoginStatus = true)
    }

    /** 교환번호 직접 입력 시 */
    fun trackExchangeNumberManualInput(
        context: Context,
        entered: String,
        validationResult: Boolean
    ) {
        // Uses trackNamed, so no "inquiry_" prefix is added, unlike "inquiry_exchange_number_set".
        // No login_status is attached.
        trackNamed(context, "exchange_number_manual_input", mapOf(
            "category_name"         to "Points",
            "input_method"          to "manual",
            "source"                to "manual_input",
            "exchange_number_entered" to entered,
            "validation_result"     to validationResult
        ), includeLoginStatus = false)
    }

    /** 교환번호 최종 선택 시 */
    fun trackExchangeNumberSet(
        context: Context,
        exchangeNumber: String
    ) {
        trackInquiry(context, "exchange_number_set", mapOf(
            "category_name"   to "Points",
            "input_method"    to "selection",
            "source"          to "recent_30_days_list",
            "exchange_number" to exchangeNumber
        ), includeLoginStatus = false)
    }

    /** 설문번호 찾는 방법 링크 클릭 시 */
    fun trackSurveyFindLink(
        context: Context
    ) {
        // The sent name is "inquiry_signin_survey_find_link", with login_status attached.
        trackInquiry(context, "signin_survey_find_link", mapOf(
            "category_name" to "Survey",
            "destination"   to "participation_history"
        ), includeLoginStatus = true)
    }

    /** 교환번호 찾는 방법 링크 클릭 시 */
    fun trackExchangeFindLink(
        context: Context
    ) {
        trackInquiry(context, "signin_exchange_find_link", mapOf(
            "category_name" to "Points",
            "destination"   to "exchange_history"
        ), includeLoginStatus = true)
    }

    /** 설문번호 직접 입력 시 */
    fun trackSurveyNumberManualInput(
        context: Context,
        entered: String,
        validationResult: Boolean
    ) {
        trackNamed(context, "survey_number_manual_input", mapOf(
            "category_name"          to "Survey",
            "input_method"           to "manual",
            "source"                 to "manual_input",
            "survey_number_entered"  to entered,
            "validation_result"      to validationResult
        ), includeLoginStatus = false)
    }

    /** 설문번호 최종 선택 시 */
    fun trackSurveyNumberSet(
        context: Context,
        surveyNumber: String
    ) {
        trackInquiry(context, "survey_number_set", mapOf(
            "category_name" to "Survey",
            "input_method"  to "selection",
            "source"        to "recent_30_days_list",
            "survey_number" to surveyNumber
        ), includeLoginStatus = false)
    }

    /** 교환번호 수동 입력 검증: 빈 문자열이 아니면 11자리여야 함 */
    fun isExchangeNumberValid(number: String): Boolean =
        number.isEmpty() || number.length == 11

    /**
     * Only the length is checked: empty and 20 characters pass, 21 fails, and the characters
     * themselves are not examined.
     */
    fun isSurveyNumberValid(number: String): Boolean =
        number.length <= 20

    /**
     * The suffix is prefixed, so "survey_number_set" becomes "inquiry_survey_number_set".
     */
    fun trackInquiry(
        context: Context,
        suffix: String,
        params: Map<String, Any>? = null,
        includeLoginStatus: Boolean = false
    ) {
        track(context, "inquiry_$suffix", params, includeLoginStatus)
    }

    /**
     * The name is passed through unchanged for events that do not follow the "inquiry_" pattern.
     */
    fun trackNamed(
        context: Context,
        eventName: String,
        params: Map<String, Any>? = null,
        includeLoginStatus: Boolean = false
    ) {
        track(context, eventName, params, includeLoginStatus)
    }

    private fun track(
        context: Context,
        eventName: String,
        params: Map<String, Any>?,
        includeLoginStatus: Boolean
    ) {
        // login_status is inserted first and the caller's entries are copied after it, so a caller
        // key "login_status" replaces "sign_in". With no login status and no params, the map
        // becomes null instead of empty.
        val finalParams = buildMap {
            if (includeLoginStatus) {
                put("login_status", "sign_in")
            }
            params?.forEach { (key, value) -> put(key, value) }
        }.ifEmpty { null }
        // Logs entries as "key=value, key=value" in insertion order, or "{}" when there are no
        // params.
        val paramsLog = finalParams?.entries?.joinToString { "${it.key}=${it.value}" } ?: "{}"
        LOG.I(TAG, "event=$eventName params=$paramsLog")
        // Every entry in Config.instances receives the same event name and map, in list order.
        Config.instances.forEach { it.trackEvent(context, eventName, finalParams) }
    }

    /**
     * 1:1 문의 확인 모달 표시 이벤트 파라미터 구성
     */
    fun buildConfirmModalParams(
        categoryPos: Int,
        numberInputMethod: String,
        hasAttachment: Boolean
    ): Map<String, Any> = mapOf(
        "category_name"       to categoryKeyAt(categoryPos),
        "number_required"     to numberRequiredForCategory(categoryPos),
        "number_type"         to numberTypeForCategory(categoryPos),
        "number_input_method" to numberInputMethod,
        "has_attachment"      to hasAttachment
    )

    /**
     * 1:1 문의 작성 종료 이벤트 파라미터 구성
     */
    fun buildFormAbandonedParams(
        durationMs: Long,
        lastScreen: String,
        lastField: String,
        lastAction: String,
        categoryPos: Int,
        numberInputMethod: String,
        hasAttachment: Boolean
    ): Map<String, Any> = mapOf(
        "duration"            to (durationMs / 1000L),
        "last_screen"         to lastScreen,
        "last_field"          to lastField,
        "last_action"         to lastAction,
        "category_name"       to if (categoryPos >= 0) categoryKeyAt(categoryPos) else "",
        "number_type"         to if (categoryPos >= 0) numberTypeForCategory(categoryPos) else NULL_STR,
        "number_input_method" to numberInputMethod,
        "has_attachment"      to hasAttachment
    )
}
