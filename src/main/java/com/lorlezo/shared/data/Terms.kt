package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One line of a policy page: its HTML content and its level (1 section title, 2 row title,
 * 3 detail, 4 and 5 the nested list depths), which picks the row layout.
 */
data class Terms(
    val content: String,
    val level: Int
) : MultiItemEntity {
    override val itemType: Int
        get() = level
}
