/*
 * Holds shared string constants: request action names for the sign-up, password reset, email and
 * sign-in flows, action labels passed to the captcha check, and one mutable field for the current
 * registration type.
 */
package com.lorlezo.shared.api

object Actions {

    // For Captcha
    const val ACTION_GOOGLE_CAPTCHA = "action"

    // Action Constants
    const val ACTION = "action"
    const val ACTIONS_SIGN_UP = "SIGN_UP"
    const val ACTIONS_FORGOT_PASSWORD = "FORGOT_PASSWORD"
    const val ACTIONS_UPDATE_EMAIL = "UPDATE_EMAIL"
    const val ACTIONS_BIND_EMAIL = "BIND_EMAIL"
    const val ACTIONS_SIGN_IN = "SIGN_IN"

    const val ACTION_GOOGLE_CAPTCHA_SO_ANDROID_SIGNUP = "so_android_signup"
    const val ACTION_GOOGLE_CAPTCHA_SO_ANDROID_FORGOT_PASSWORD = "so_android_forgotpassword"
    const val ACTION_GOOGLE_CAPTCHA_SO_ANDROID_REAUTH = "so_android_reauth"
    const val ACTION_GOOGLE_CAPTCHA_SO_ANDROID_EMAIL_UPDATE = "so_android_emailupdate"

    const val ACTION_GOOGLE_CAPTCHA_PN_ANDROID_SIGNIN = ""
    const val ACTION_GOOGLE_CAPTCHA_PN_ANDROID_FORGOT_PASSWORD = ""
    const val ACTION_GOOGLE_CAPTCHA_PN_ANDROID_EMAIL_UPDATE = ""

    // "action" values for registering and for activating
    val ACTION_REGIST = "REGISTER"
    val ACTION_ACTIVE = "Activation"

    val GDT_REGISTER_TYPE_PHONE = "phone"
    val GDT_REGISTER_TYPE_EMAIL = "email"
    /**
     * This is mutable, process-wide state. It starts as the phone type, and any code that assigns
     * it changes the value that every later reader sees.
     */
    var GDT_REGISTER_TYPE = GDT_REGISTER_TYPE_PHONE
}
