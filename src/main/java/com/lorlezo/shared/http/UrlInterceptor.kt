/*
 * Rewrites each outgoing request onto a versioned gateway path and signs it. intercept reads the
 * raw body, picks an API version, builds /client/v{version}{service}{path} and rebuilds the URL
 * with sorted query parameters. It then signs a pipe-joined string of method, gateway path, sorted
 * query, body, nonce, timestamp and app secret. The signature, client id, nonce and timestamp are
 * sent as headers, and a saved x-authorization value is added when the request has none.
 */
package com.lorlezo.shared.http

import com.lorlezo.shared.util.Generic
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.FormBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID

class UrlInterceptor(private val defaultVersion: String, private val service: String,
                     private val clientId: String, private val appSecret: String) :
    Interceptor {

    /**
     * For the /surveyon service, specialHandleVersion forces version 2 for these paths, overriding
     * any tag, header or default.
     */
    private val soV2PathList = mutableListOf("/user/account/info")

    /**
     * Parameters are sorted by name so the rewritten URL and the signed content use the same
     * order. For example, b=2&a=1 becomes a=1&b=2. The URL keeps each value encoded; the signed
     * content has the decoded values, as the server checks them.
     */
    private fun getSortedQueryString(url: HttpUrl, encoded: Boolean): String {
        val queryParams = url.queryParameterNames.toMutableList()
        return if (queryParams.isNotEmpty()) {
            queryParams.sort()
            val keyValList = ArrayList<String>()
            // encodedQuery is non-null here because parameter names exist. Pairs are matched to
            // names by position i, and a repeated key keeps its original relative order.
            val encodedPairs = url.encodedQuery!!.split("&")
            for (key in queryParams) {
                for (i in 0 until url.querySize) {
                    if (url.queryParameterName(i) == key) {
                        keyValList.add(if (encoded) encodedPairs[i] else "$key=${url.queryParameterValue(i)}")
                    }
                }
            }
            keyValList.joinToString("&")
        } else {
            ""
        }
    }

    private fun specialHandleVersion(service: String, path: String, version: String): String {
        var version = version
        if (service.trim().toString() == "/surveyon") {
            if(soV2PathList.contains(path)){
                version = "2"
            }
        }
        return version
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()

        var body = ""
        // Form bodies are skipped, so they are signed as an empty body. Other bodies are copied
        // into a buffer and read as UTF-8 text.
        if (request.body != null && request.body !is FormBody) {
            val requestBuffer = Buffer()
            request.body!!.writeTo(requestBuffer)
            body = requestBuffer.readString(Charset.forName("UTF-8"))
        }
        val nonce = UUID.randomUUID().toString()
        // Whole seconds since the epoch; for example, 12345678 ms becomes "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val url = request.url
        val path = url.encodedPath
        val method_ = request.method
        val sortedQueryString = getSortedQueryString(url, false)
        val encodedQueryString = getSortedQueryString(url, true)
        val baseUrl = url.scheme + "://" + url.host + ":" + url.port

        var locService = service
        // Paths under /shared skip the service segment, so /shared/x becomes /client/v1/shared/x
        // rather than /client/v1{service}/shared/x.
        if (path.startsWith("/shared")) locService = ""

        // A version tag on the request wins over the x-api-version header, which wins over the default
        var version: String? = null
        val r = request.tag(ApiVersion::class.java)
        if (r != null) {
            if (r.version != null && r.version!!.isNotEmpty()) {
                version = r.version!!
            }
        }
        val headerAPIVersion = request.header("x-api-version")
        if (headerAPIVersion != null) {
            // The header is consumed here and is not sent on.
            builder.removeHeader("x-api-version")
        }
        // For example, with no tag and a header of "3", the version is 3. An empty or absent
        // header falls back to defaultVersion.
        val apiVersion = version
            ?: if (headerAPIVersion != null && headerAPIVersion.isNotEmpty()) headerAPIVersion else defaultVersion
        val specialVersion = specialHandleVersion(service, path, apiVersion)
        val gatewayPath = "/client/v$specialVersion$locService$path"

        if (encodedQueryString.isEmpty()) {
            builder.url(baseUrl + gatewayPath)
        } else {
            builder.url("$baseUrl$gatewayPath?$encodedQueryString")
        }

        // The app secret is part of the signed string but is left out of the log line below, which
        // is otherwise the same.
        val content = listOf(method_, gatewayPath, sortedQueryString, body,
            nonce, timestamp, appSecret).joinToString("|")
        LOG.I("http", "content=" + listOf(method_, gatewayPath, sortedQueryString, body,
            nonce, timestamp).joinToString("|"))
        val signature = Generic.generateSignature(content)

        builder.addHeader("x-client-id", clientId)
        builder.addHeader("x-nonce", nonce)
        builder.addHeader("x-timestamp", timestamp)
        builder.addHeader("x-authentication-signature", signature)

        // A saved token is added only when the caller set no x-authorization header.
        // ReauthInterceptor runs after this one and, when Reauth-Control is present, replaces it
        // with the reauthorization value.
        val savedAuthorizationId = Preference.getString("x-authorization")
        val authHeaderAll = request.headers("x-authorization")
        if(savedAuthorizationId!=null && savedAuthorizationId.isNotEmpty() && authHeaderAll.isEmpty()){
            builder.addHeader("x-authorization", savedAuthorizationId)
        }
        request = builder.build()

        return chain.proceed(request)
    }
}
