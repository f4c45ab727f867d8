package com.lorlezo.shared.data

/**
 * The user's general info after an update: avatar, name and when the name last changed.
 */
data class GeneralInfo(
    val avatar: String? = null,
    val user_name: String = "",
    val updated_name_at: String = ""
)
