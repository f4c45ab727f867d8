package com.lorlezo.shared.data

/**
 * The last six vars can change after construction, which changes equals and hashCode. Only
 * answer_status and last_finished_expense_survey_time can be null.
 */
data class Survey(
    val blocked_mobile: Boolean,
    val blocked_pc: Boolean,
    val blocked_tablet: Boolean,
    val complete_point: Int,
    val id: String,
    val is_realtime_reward: Boolean,
    val loi: Int,
    val point_type: String,
    val quotafull_point: Int,
    val removable: Boolean,
    val screenout_point: Int,
    val source: String,
    val survey_number: String,
    val title: String,

    var is_initial: Boolean,
    var is_user_agreement: Boolean,
    var blocked_survey: Boolean,
    var answer_status: String?,
    var entry_link: String,
    var last_finished_expense_survey_time: String? = null

    )
