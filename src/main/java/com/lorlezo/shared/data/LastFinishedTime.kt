package com.lorlezo.shared.data

/**
 * UTC time the user last finished an expense survey.
 */
data class LastFinishedTime(
    val last_finished_time: String = ""
)
