package com.lorlezo.shared.data

/**
 * A message in "my messages".
 */
data class Message(
    val id: String = "",
    val title: String? = null,
    val contents: String? = null,
    val created_at: String? = null
)
