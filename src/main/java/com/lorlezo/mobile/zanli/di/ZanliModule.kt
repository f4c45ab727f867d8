package com.lorlezo.mobile.zanli.di

import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.Config
import com.lorlezo.shared.http.ServiceGenerator
import com.lorlezo.shared.repository.MainUserSensitiveInfoRepository
import com.lorlezo.shared.repository.UserSensitiveInfoRepository

/**
 * The app's part of the singleton graph: one ServiceGenerator for the server at Config.baseUrl,
 * signing as this app, and the app's own service and sensitive-info repository built on it.
 */
class ZanliModule {
    fun serviceGenerator(): ServiceGenerator =
        ServiceGenerator(Config.baseUrl, API_VERSION, SERVICE, CLIENT_ID, APP_SECRET, APP_VERSION, APP_NAME)

    fun zanliService(serviceGenerator: ServiceGenerator): ZanliService =
        serviceGenerator.createService(ZanliService::class.java)

    fun userSensitiveInfoRepository(repository: MainUserSensitiveInfoRepository): UserSensitiveInfoRepository = repository

    companion object {
        const val API_VERSION = "1"
        const val SERVICE = "/zanli"
        /** The client id and secret the backend stand-in knows this app by (stubs/server). */
        const val CLIENT_ID = "zanli-android"
        const val APP_SECRET = "stub-secret"
        const val APP_VERSION = "1.0.0"
        const val APP_NAME = "zanli"
    }
}
