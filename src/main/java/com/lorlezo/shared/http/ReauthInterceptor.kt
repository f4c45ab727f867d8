/*
 * Replaces a request's Reauth-Control marker header with an x-authorization header holding the
 * saved x-reauthorization preference; requests without the marker pass through unchanged.
 */
package com.lorlezo.shared.http

import com.lorlezo.shared.util.Preference
import okhttp3.Interceptor
import okhttp3.Response

class ReauthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val headers = request.headers("Reauth-Control")
        if (headers.isNotEmpty()) {
            val requestBuilder = request.newBuilder()
            // When no x-reauthorization value is saved, the header is still set, with an empty
            // value.
            requestBuilder.header("x-authorization", Preference.getString("x-reauthorization") ?: "")
            requestBuilder.removeHeader("Reauth-Control")
            request = requestBuilder.build()
        }
        return chain.proceed(request)
    }
}
