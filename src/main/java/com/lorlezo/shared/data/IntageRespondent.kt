package com.lorlezo.shared.data

/**
 * The user's Intage (ad-target) respondent record.
 */
data class IntageRespondent(
    val id: String? = null
)
