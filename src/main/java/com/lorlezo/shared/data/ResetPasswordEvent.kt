package com.lorlezo.shared.data

/**
 * Posted once a password reset has gone through, so the sign-in screens can tell the user.
 */
class ResetPasswordEvent
