package com.lorlezo.shared.data

/**
 * A home notification. link names the screen a tap opens, content_identifier the item there.
 */
data class HomeNotification(
    val id: String = "",
    val title: String = "",
    val category: String = "",
    var is_read: Boolean = false,
    val created_at: String = "",
    val link: String? = null,
    val content_identifier: String? = null
)
