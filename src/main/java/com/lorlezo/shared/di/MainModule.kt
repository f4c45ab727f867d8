package com.lorlezo.shared.di

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.ServiceGenerator

/** The shared library's service for the singleton graph, made by the app's ServiceGenerator. */
class MainModule {
    fun provideService(serviceGenerator: ServiceGenerator): MainService =
        serviceGenerator.createService(MainService::class.java)
}
