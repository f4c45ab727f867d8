package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService

/**
 * The settings page's requests. Its rows open their own screens and sign-out is local, so it
 * only keeps the services the component hands it.
 */
class SettingRepository(
    private val service: MainService,
    private val userSensitiveInfoRepository: UserSensitiveInfoRepository
)
