package com.lorlezo.shared.data

/**
 * A row of a policy section: its title and its content tree.
 */
data class Row(
    val row_title: String = "",
    val row_content: RowContent = RowContent()
)

/**
 * A text with an optional list of nested items.
 */
data class RowContent(
    val detail: String = "",
    val list: List<RowContent>? = null
)
