package com.lorlezo.shared.data

/**
 * Detail of an ongoing event.
 */
data class OngoingEvent(
    val id: String = "",
    val title: String? = null
)
