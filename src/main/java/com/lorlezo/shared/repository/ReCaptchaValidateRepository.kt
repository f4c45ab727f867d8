package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService

/** The captcha-check repository the DI component builds; no screen of this app calls it. */
class ReCaptchaValidateRepository(private val service: MainService)
