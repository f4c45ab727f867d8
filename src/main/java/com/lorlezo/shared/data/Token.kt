package com.lorlezo.shared.data

/**
 * Authorization token returned by sign-up, re-activation and re-authentication.
 */
data class Token(
    val authorization_token: String? = null
)
