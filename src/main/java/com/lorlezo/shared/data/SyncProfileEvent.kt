package com.lorlezo.shared.data

/**
 * Posted (sticky) through ChannelScope when the member's profile is loaded; share texts use the name.
 */
data class SyncProfileEvent(val user_name: String)
