package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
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

    private fun signUp(name: String, bindToken: String) =
        signup.signUp(name, "1", "1995-05-05", 110100, "", bindToken, null, null, "1", "device-1").settle()

    @Test
    fun signsInByMobileCodeOnceSignedUp() {
        signUp("小红", backend.verifyMobile("13800000003")).ok()
        login.sendMobileCode("", "sign-in", "13800000003", "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode("13800000003")
        val result = identification.verifyCodeForMobileLogin("13800000003", code, "", "").settle().ok()
        assertEquals(201000, result.meta.code)
        assertNotNull(result.data!!.authorization_token)
    }

    @Test
    fun emailCodeLeadsToMobileIdentification() {
        login.getCodeForEmailLogin("a@example.com", "device-1", "zh_CN", "").settle().ok()
        val code = backend.server.accounts.lastCode("a@example.com")
        val result = login.verifyCodeForEmailLogin("a@example.com", code).settle().ok()
        assertEquals(200002, result.meta.code)
        assertNotNull(result.data!!.email_bind_token)
    }
}
