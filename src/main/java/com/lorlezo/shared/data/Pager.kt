package com.lorlezo.shared.data

/**
 * Paging info in a list response's meta: last is the last page number, total the item count.
 */
data class Pager(
    val last: Int,
    val total: Int
)
