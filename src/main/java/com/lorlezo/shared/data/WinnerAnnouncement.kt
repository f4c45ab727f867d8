package com.lorlezo.shared.data

/**
 * A winner announcement (list item and detail); result is "WINNER" when the user has won.
 */
data class WinnerAnnouncement(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    val banner_image: String? = null,
    val landing_image: String? = null,
    val how_to_participate_in: String? = null,
    val reward_info: String? = null,
    val event_period_from: String = "",
    val event_period_to: String = "",
    val winner_announcement_date: String = "",
    val winnerlist_uploaded: Boolean = false,
    val result: String = "",
    val important_notes: List<String> = emptyList(),
    val age_min: Int? = null,
    val age_max: Int? = null,
    val gender: String? = null
)
