package com.lorlezo.shared.data

/**
 * Detail of an ongoing event.
 */
data class OngoingEvent(
    val id: String = "",
    val title: String? = null,
    val description: String? = null,
    val banner_image: String? = null,
    val landing_image: String? = null,
    val how_to_participate_in: String? = null,
    val reward_info: String? = null,
    val event_period_from: String = "",
    val event_period_to: String = "",
    val winner_announcement_date: String = "",
    val important_notes: List<String> = emptyList(),
    val age_min: Int? = null,
    val age_max: Int? = null,
    val gender: String? = null,
    val is_participated: Boolean = false
)
