package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.mobile.zanli.repository.SigninRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.repository.TCaptchaValidateRepository
import com.lorlezo.mobile.zanli.repository.UpdateVersionRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.SigninViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account jobs of the zanli ViewModels, over Retrofit against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val backend = Backend()
    private val login by lazy { ZLoginViewModel(ZLoginRepository(backend.zanli)) }
    private val identification by lazy { MobileIdentificationViewModel(MobileIdentificationRepository(backend.zanli)) }
    private val signup by lazy { SignupViewModel(SignupRepository(backend.zanli)) }

    /** Sends a code to the mobile number and verifies it: a new number gets a bind token for the sign-up form. */
    private fun verifyMobile(mobile: String): String {
        login.sendMobileCode("", "sign-in", mobile, "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode(mobile)
        val result = identification.verifyCodeForMobileLogin(mobile, code, "", "").settle().ok()
        assertEquals(200001, result.meta.code)
        return result.data!!.mobile_bind_token!!
    }

    private fun signUp(name: String, bindToken: String) =
        signup.signUp(name, "1", "1995-05-05", 110100, "", bindToken, null, null, "1", "device-1").settle()

    @Test
    fun signsUpWithAVerifiedMobileAndRefusesATakenName() {
        login.sendMobileCode("", "sign-in", "13800000001", "zh_CN", "device-1", "").settle().ok()
        val wrong = identification.verifyCodeForMobileLogin("13800000001", "wrong", "", "").settle()
        assertEquals(403013, wrong.failure())

        val token = signUp("小明", verifyMobile("13800000001")).ok().data!!.authorization_token
        assertNotNull(token)
        assertEquals(403003, signUp("小明", verifyMobile("13800000002")).failure())
    }

    @Test
    fun signsInByMobileCodeOnceSignedUp() {
        signUp("小红", verifyMobile("13800000003")).ok()
        login.sendMobileCode("", "sign-in", "13800000003", "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode("13800000003")
        val result = identification.verifyCodeForMobileLogin("13800000003", code, "", "").settle().ok()
        assertEquals(201000, result.meta.code)
        assertNotNull(result.data!!.authorization_token)
    }

    @Test
    fun emailCodeLeadsToMobileIdentification() {
        login.getCodeForEmailLogin("a@example.com", "device-1", "zh_CN", "").settle().ok()
        assertEquals(403013, login.verifyCodeForEmailLogin("a@example.com", "000000x").settle().failure())
        val code = backend.server.accounts.lastCode("a@example.com")
        val result = login.verifyCodeForEmailLogin("a@example.com", code).settle().ok()
        assertEquals(200002, result.meta.code)
        assertNotNull(result.data!!.email_bind_token)
    }

    @Test
    fun qqSignInBindsOnSignUpThenSignsIn() {
        val signin = SigninViewModel(SigninRepository(backend.zanli))
        val first = signin.qqLogin("qq-user-1").settle().ok()
        assertEquals(200000, first.meta.code)
        val mobile = "13800000004"
        login.sendMobileCode("", "sign-in", mobile, "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode(mobile)
        val bind = identification.verifyCodeForMobileLogin(mobile, code, "", first.data!!.sns_bind_token!!).settle().ok()
        signUp("小刚", bind.data!!.mobile_bind_token!!).ok()
        assertEquals(201000, signin.qqLogin("qq-user-1").settle().ok().meta.code)
        assertEquals(400000, signin.weiboLogin("").settle().failure())
    }

    @Test
    fun captchaTokenUnlocksACodeAndAnEmptyTicketIsRefused() {
        val captcha = TCaptchaValidateViewModel(TCaptchaValidateRepository(backend.zanli))
        assertEquals(403011, captcha.tCaptchaValidate("device-1", "", "").settle().failure())
        val token = captcha.tCaptchaValidate("device-1", "rand", "ticket").settle().ok().data!!.captcha_token
        login.sendMobileCode("", "sign-in", "13800000005", "zh_CN", "device-1", token).settle().ok()
        assertEquals(403011, login.sendMobileCode("", "sign-in", "13800000005", "zh_CN", "device-1", token).settle().failure())
    }

    @Test
    fun readsTheRequiredVersion() {
        backend.server.accounts.androidVersions = arrayOf("新版本", "1.2.0", "1.3.0", "http://127.0.0.1/zanli.apk")
        val version = UpdateVersionViewModel(UpdateVersionRepository(backend.zanli)).getAppRequiredVersion().settle().ok()
        assertEquals("1.2.0", version.data!!.Android_versions.min)
    }
}
