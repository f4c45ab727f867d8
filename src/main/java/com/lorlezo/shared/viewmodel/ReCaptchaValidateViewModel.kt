package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.repository.ReCaptchaValidateRepository

/** The captcha-check ViewModel the DI component builds; no screen of this app calls it. */
class ReCaptchaValidateViewModel(private val repository: ReCaptchaValidateRepository) : ViewModel()
