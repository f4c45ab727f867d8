package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A quickpoll in the lists; is_suggest = 1 marks the "suggest a quickpoll" banner row and is
 * the adapter's item type.
 */
data class Quickpoll(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    val type: String = "",
    val image: String? = null,
    val point: Int = 0,
    val start_time: String = "",
    val end_time: String = "",
    val vote_count: Int = 0,
    val suggested_user: String? = null,
    val is_today: Boolean = false,
    val today_end_second: Long? = null,
    val can_vote: Boolean = false,
    val is_answered: Boolean = false,
    val is_finished: Boolean = false,
    val age_min: Int = 0,
    val age_max: Int = 0,
    val gender: String = "",
    val is_suggest: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = is_suggest
}
