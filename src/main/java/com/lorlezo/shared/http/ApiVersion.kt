package com.lorlezo.shared.http

/**
 * Request tag (Retrofit @Tag) that picks the API version of one call; UrlInterceptor reads it.
 */
data class ApiVersion(var version: String?)
