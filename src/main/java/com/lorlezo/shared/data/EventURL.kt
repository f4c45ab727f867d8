package com.lorlezo.shared.data

/**
 * Returned when the user joins an ongoing event: the link to open.
 */
data class EventURL(
    val url: String? = null
)
