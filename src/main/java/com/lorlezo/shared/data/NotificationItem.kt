package com.lorlezo.shared.data

/**
 * A row of the notification settings: a header (title) or one channel (type) of a message group
 * (groupName); id is the server's notify-off setting id when the channel is turned off.
 */
data class NotificationItem(
    val id: String = "",
    val groupName: String = "",
    val type: String = "",
    val titleResId: Int = 0,
    val title: String = ""
)
