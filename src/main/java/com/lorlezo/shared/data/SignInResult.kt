package com.lorlezo.shared.data

/**
 * Result of a sign-in. meta.code tells which token is set: authorization_token for a signed-in
 * (or deactivated) account, a bind token when the user still has to sign up or bind.
 */
data class SignInResult(
    val authorization_token: String? = null,
    val bind_token: String? = null,
    val sns_bind_token: String? = null,
    val mobile_bind_token: String? = null,
    val email_bind_token: String? = null
)
