/*
 * Sends requests through UrlInterceptor, then ReauthInterceptor, then a last interceptor that
 * keeps the request and answers 200 with "{}". Each test reads back the rewritten request and
 * compares its path, query and headers. A signature is checked by joining method, path, sorted
 * decoded query, body, nonce, timestamp and secret with "|" and passing the result to
 * Generic.generateSignature. The capturing interceptor is last, so it sees what both others
 * produced.
 */
package com.lorlezo.shared

import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ReauthInterceptor
import com.lorlezo.shared.http.UrlInterceptor
import com.lorlezo.shared.util.Generic
import com.lorlezo.shared.util.Preference
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request rewriting and signing of UrlInterceptor and the re-auth swap of ReauthInterceptor. */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    /**
     * Overwritten by each call; send reads it right after execute, so it holds the request of the
     * call just made.
     */
    private var sent: Request? = null
    private val client = OkHttpClient.Builder()
        .addInterceptor(UrlInterceptor("1", "/zanli", "client-1", "secret-1"))
        .addInterceptor(ReauthInterceptor())
        .addInterceptor { chain ->
            sent = chain.request()
            // Answering here ends the chain, so nothing is sent to the host and port in the URL.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()

    private fun send(request: Request.Builder): Request {
        // The response is closed at once, because only the captured request is checked.
        client.newCall(request.build()).execute().close()
        return sent!!
    }

    @After fun clear() = Preference.clearData()

    @Test
    fun rewritesTheServicePathSortsTheQueryAndSigns() {
        val body = """{"mobile":"13800000000"}"""
        val r = send(Request.Builder().url("http://127.0.0.1:9/user/account/info?b=2&a=1")
            .post(body.toRequestBody("application/json".toMediaType())))
        // Worked case: /user/account/info gains /client/v1/zanli from version "1" and service
        // "/zanli", and b=2&a=1 becomes a=1&b=2.
        assertEquals("http://127.0.0.1:9/client/v1/zanli/user/account/info?a=1&b=2", r.url.toString())
        assertEquals("client-1", r.header("x-client-id"))
        // The signed content uses the rewritten path, the sorted query and the JSON body as sent,
        // not the caller's original URL.
        val content = listOf("POST", "/client/v1/zanli/user/account/info", "a=1&b=2", body,
            r.header("x-nonce"), r.header("x-timestamp"), "secret-1").joinToString("|")
        assertEquals(Generic.generateSignature(content), r.header("x-authentication-signature"))
    }

    @Test
    fun aValueWithAnAmpersandStaysOneValueAndIsSignedDecoded() {
        val url = "http://127.0.0.1:9/faqs".toHttpUrl().newBuilder()
            .addQueryParameter("keyword", "Q&A").addQueryParameter("category", "1").build()
        val r = send(Request.Builder().url(url))
        assertEquals("Q&A", r.url.queryParameter("keyword"))
        // The query in the signed content is decoded, so Q&A appears raw, while the URL still
        // carries it as one keyword value.
        val content = listOf("GET", "/client/v1/zanli/faqs", "category=1&keyword=Q&A", "", r.header("x-nonce"), r.header("x-timestamp"), "secret-1")
        assertEquals(Generic.generateSignature(content.joinToString("|")), r.header("x-authentication-signature"))
    }

    @Test
    fun sharedPathsSkipTheServiceAndFormBodiesSignEmpty() {
        val r = send(Request.Builder().url("http://127.0.0.1:9/shared/check-in").post(FormBody.Builder().add("k", "v").build()))
        assertEquals("/client/v1/shared/check-in", r.url.encodedPath)
        // Paths under /shared get no service segment, and a form body adds an empty string to the
        // signed content, as a GET does.
        val content = listOf("POST", "/client/v1/shared/check-in", "", "", r.header("x-nonce"), r.header("x-timestamp"), "secret-1")
        assertEquals(Generic.generateSignature(content.joinToString("|")), r.header("x-authentication-signature"))
    }

    @Test
    fun versionTagWinsOverHeaderWhichWinsOverDefault() {
        val url = "http://127.0.0.1:9/shared/surveys"
        assertEquals("/client/v4/shared/surveys",
            send(Request.Builder().url(url).header("x-api-version", "2").tag(ApiVersion::class.java, ApiVersion("4"))).url.encodedPath)
        val byHeader = send(Request.Builder().url(url).header("x-api-version", "2").tag(ApiVersion::class.java, ApiVersion("")))
        assertEquals("/client/v2/shared/surveys", byHeader.url.encodedPath)
        assertNull(byHeader.header("x-api-version"))
        assertEquals("/client/v1/shared/surveys", send(Request.Builder().url(url)).url.encodedPath)
    }

    @Test
    fun savedTokenOnlyWhenTheRequestHasNone() {
        Preference.put("x-authorization", "saved")
        // The saved token is added only when the request has no x-authorization of its own; a
        // request's own value is kept alone.
        assertEquals(listOf("saved"), send(Request.Builder().url("http://127.0.0.1:9/a")).headers("x-authorization"))
        assertEquals(listOf("own"), send(Request.Builder().url("http://127.0.0.1:9/a").header("x-authorization", "own")).headers("x-authorization"))
    }

    @Test
    fun reauthControlSendsTheReauthTokenWithoutTheMarker() {
        Preference.put("x-authorization", "saved")
        Preference.put("x-reauthorization", "reauth")
        // Reauth-Control makes the saved reauth token replace the normal one and is removed before
        // sending. With no reauth token saved, x-authorization is sent as an empty string.
        val r = send(Request.Builder().url("http://127.0.0.1:9/shared/exchange/orders").header("Reauth-Control", "true"))
        assertEquals(listOf("reauth"), r.headers("x-authorization"))
        assertNull(r.header("Reauth-Control"))
        Preference.remove("x-reauthorization")
        assertEquals(listOf(""), send(Request.Builder().url("http://127.0.0.1:9/a").header("Reauth-Control", "true")).headers("x-authorization"))
    }
}
