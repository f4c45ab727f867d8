package com.lorlezo.mobile.zanli

import apprunner.Device
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.ServiceGenerator
import com.lorlezo.shared.util.Preference
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.Accounts
import stubserver.StubServer

/**
 * Starts the backend stand-in on a free port and builds the app's Retrofit services against it. It offers what
 * the catalogue file (stubs/server/catalogue.json) holds unless told not to, for tests that offer all their own.
 */
class Backend(private val catalogue: Boolean = true) : ExternalResource() {
    lateinit var server: StubServer
    lateinit var zanli: ZanliService
    lateinit var main: MainService

    override fun before() {
        if (catalogue) System.clearProperty("stub.catalogue") else System.setProperty("stub.catalogue", "target/no-catalogue.json")
        server = StubServer(0, SERVICE, CLIENT_ID, SECRET).start()
        val generator = ServiceGenerator(server.baseUrl(), "1", SERVICE, CLIENT_ID, SECRET, "1.0.0", "zanli")
        zanli = generator.createService(ZanliService::class.java)
        main = generator.createService(MainService::class.java)
    }

    override fun after() {
        server.stop()
        // Material's SnackbarManager is one object for the whole test JVM. A snackbar that a test leaves on screen stays
        // its current one once Robolectric drops the looper's messages (its timeout too), and the next test's snackbar
        // would wait in line behind it, held only weakly, where the collector may free it before it shows: forget it.
        val snackbars = ReflectionHelpers.callStaticMethod<Any>(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance")
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null)
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null)
    }

    /** Creates a member with the password "password1" and signs them in as the password sign-in screen does. */
    fun signIn(mobile: String, name: String, email: String? = null): Accounts.User {
        server.accounts.create(mobile, email, name, "password1")
        return signIn(mobile)
    }

    /** Signs a member with the password "password1" in (the catalogue's members have it) as the password sign-in screen does. */
    fun signIn(mobile: String): Accounts.User {
        val token = runBlocking { main.loginByMobile(mapOf("mobile" to mobile, "password" to "password1"))!!.data!!.authorization_token }
        Preference.put("x-authorization", token!!)
        return server.accounts.find(mobile, true)
    }

    /** Sends a code to the mobile number and verifies it as the sign-in screens do: a new number gets a bind token for the sign-up form. */
    fun verifyMobile(mobile: String, snsBindToken: String = ""): String {
        ZLoginViewModel(ZLoginRepository(zanli)).sendMobileCode("", "SIGN_IN", mobile, "zh_CN", "device-1", "").settle().ok()
        return MobileIdentificationViewModel(MobileIdentificationRepository(zanli))
            .verifyCodeForMobileLogin(mobile, server.accounts.lastCode(mobile), "", snsBindToken).settle().ok().data!!.mobile_bind_token!!
    }

    companion object {
        const val SERVICE = "/zanli"
        const val CLIENT_ID = "zanli-android"
        const val SECRET = "stub-secret"
    }
}

/** Runs the main looper until the ViewModel's state leaves Loading (the request runs on OkHttp's threads). */
fun <T> StateFlow<ResponseResult<T>>.settle(): ResponseResult<T> {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (value !is ResponseResult.Loading) return value
        Thread.sleep(5)
    }
    error("no answer from the server")
}

fun <T> ResponseResult<T>.ok(): ResponseResult.Success<T> =
    this as? ResponseResult.Success<T> ?: error("expected success, got $this")

fun ResponseResult<*>.failure(): Int =
    (this as? ResponseResult.Error ?: error("expected an error, got $this")).exception.code

/** What the WebView hands its client when the page moves to a URL. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The survey page the WebView opens, and its "complete" button, as a browser posts it: the end link it is sent on to. */
fun completeOnItsPage(link: String): String {
    val http = OkHttpClient.Builder().followRedirects(false).build()
    val page = http.newCall(Request.Builder().url(link).build()).execute().body!!.string()
    val action = link.toHttpUrl().resolve(Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1])!!
    return http.newCall(Request.Builder().url(action).post(FormBody.Builder().add("outcome", "complete").build()).build())
        .execute().header("Location")!!
}

/** From the launcher through the consent sheet (shown until it is agreed to once) to the sign-in screen. */
fun welcome(): Device {
    val device = Device().launch()
    if (device.texts().contains("tv_agree")) device.click("tv_agree")
    device.click("开始使用")
    return device
}

/** The sign-in screen's password page. */
fun passwordPage(): Device = welcome().also { it.click("密码登录") }
