package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A point movement; month header rows (isHeader) carry the month in title.
 */
data class PointHistory(
    val id: String = "",
    val title: String = "",
    val occupied_points: Int = 0,
    val balance: Long? = null,
    var issue_date: String = "",
    val occupied_type: String = "",
    override val isHeader: Boolean = false
) : SectionEntity
