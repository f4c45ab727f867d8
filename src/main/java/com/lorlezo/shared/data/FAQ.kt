package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A question and its HTML answer; a header row (isHeader) carries only its category.
 */
data class FAQ(
    val category: String = "",
    val title: String = "",
    val description: String = "",
    override val isHeader: Boolean = false
) : SectionEntity
