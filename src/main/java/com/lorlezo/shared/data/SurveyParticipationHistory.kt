/*
 * Holds one survey participation record; most fields stay strings, while points is a numeric
 * value.
 */
package com.lorlezo.shared.data

data class SurveyParticipationHistory(
    val answer_status: String,
    val approval_status: String,
    val id: String,
    val participation_date: String,
    val received_point: String,
    val survey_no: String,
    val survey_title: String,
    val is_realtime_reward:Boolean,
    val points:Int
)
