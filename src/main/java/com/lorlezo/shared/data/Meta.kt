/*
 * Holds a numeric code, an optional message and an optional Pager.
 */
package com.lorlezo.shared.data

data class Meta(
    val code: Int,
    val message: String?,
    val pager: Pager?
)
