/*
 * Data holder wrapping one non-null entry_link string; equality compares only that value.
 */
package com.lorlezo.shared.data

data class StartAnswer(
    val entry_link: String,
)
