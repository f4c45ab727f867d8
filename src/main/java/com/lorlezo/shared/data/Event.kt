package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * An ongoing event or a winner announcement in the event list. category is the row type
 * (0 ongoing event, 1 no content, 2 section title, 3 winner announcement) and is also the
 * adapter's item type.
 */
data class Event(
    val id: String = "",
    val number: String? = null,
    val title: String = "",
    val banner_image: String? = null,
    val event_period_from: String = "",
    val event_period_to: String = "",
    val winner_announcement_date: String = "",
    val age_min: Int? = null,
    val age_max: Int? = null,
    val gender: String? = null,
    var category: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = category
}
