package com.lorlezo.shared.data

/**
 * UTC time the user last finished an expense survey, and that survey's id.
 */
data class LastFinishedTime(
    val last_finished_time: String = "",
    val id: String = ""
) {
    /** The same time under the name SurveyFragment reads it by. */
    val lastFinishedExpenseSurveyTime: String get() = last_finished_time
}
