package com.lorlezo.shared.data

/**
 * The member's profile as last synced, posted sticky so pages that share (with the member's name)
 * get it when they open.
 */
data class SyncProfileEvent(
    val user_name: String = ""
)
