/*
 * Carries a single captcha token string in one field.
 */
package com.lorlezo.shared.data

data class CaptchaToken(
        val captcha_token: String
)
