/*
 * Covers sign-in by password and by code, reactivation of a dormant account and password recovery,
 * through view models built lazily over the Backend rule's main or zanli service. Codes the server
 * sends are read back with accounts.lastCode, so every code flow runs in the order send, read,
 * verify. Two members come from the server's catalogue; the others are made per test by account()
 * with one fixed password that the later sign-ins reuse. One test drives the launcher through a
 * Device. Two read the button-state flows of the login and forgot-password view models without
 * calling the server.
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.repository.ZLMyAccountRepository
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.repository.ForgotPasswordRepository
import com.lorlezo.shared.repository.LoginRepository
import com.lorlezo.shared.repository.ReactivateRepository
import com.lorlezo.shared.repository.ResetPasswordRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.ForgotPasswordViewModel
import com.lorlezo.shared.viewmodel.LoginViewModel
import com.lorlezo.shared.viewmodel.ReactivateViewModel
import com.lorlezo.shared.viewmodel.ResetPasswordViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in by password and by code, reactivation, forgot/reset password, against the backend stand-in; WeChat sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * A fresh Backend for each test instance. Its main and zanli services back different view
     * models below.
     */
    @get:Rule val backend = Backend()
    private val login by lazy { LoginViewModel(LoginRepository(backend.main)) }
    /**
     * Unlike the other view models here, which use backend.main, this one is built over
     * backend.zanli.
     */
    private val zlogin by lazy { ZLoginViewModel(ZLoginRepository(backend.zanli)) }
    private val forgot by lazy { ForgotPasswordViewModel(ForgotPasswordRepository(backend.main)) }
    private val reset by lazy { ResetPasswordViewModel(ResetPasswordRepository(backend.main)) }
    /**
     * A getter, so each use reads the accounts of the current test's server.
     */
    private val accounts get() = backend.server.accounts

    /**
     * Creates a member whose name is derived from the mobile, with the fixed password that the
     * forgot-password tests later expect to be refused.
     */
    private fun account(mobile: String, email: String) = accounts.create(mobile, email, "用户$mobile", "Passw0rd1")

    @After
    fun signOut() = Preference.clearData()

    /** The catalogue's member 积分会员, with a password set at sign-up. */
    @Test
    fun signsInByPasswordWithMobileOrEmail() {
        // The trailing false is passed on every password sign-in here. A plain success is expected
        // to answer 201000 with a non-empty token.
        val byMobile = login.loginByMobile("13300000002", "password1", "device-1", false).settle().ok()
        assertEquals(201000, byMobile.meta.code)
        assertTrue(!byMobile.data!!.authorization_token.isNullOrEmpty())
        // The same catalogue member signs in with its email and the same password.
        assertEquals(201000, login.loginByEmail("points@example.com", "password1", "device-1", false).settle().ok().meta.code)
    }

    @Test
    fun signsInByCodeWithMobileOrEmailAndRefusesAWrongCode() {
        account("13600000003", "zhao@example.com")
        // The code is requested through the zanli service with purpose SIGN_IN, but verified
        // through the main-service login view model.
        zlogin.sendMobileCode("", "SIGN_IN", "13600000003", "zh_CN", "device-1", "").settle().ok()
        // A code with a trailing letter is refused with 403013 before the real one is read and
        // sent.
        assertEquals(403013, login.verifyCodeForMobileLogin("13600000003", "000000x", false).settle().failure())
        val mobileCode = accounts.lastCode("13600000003")
        assertEquals(201000, login.verifyCodeForMobileLogin("13600000003", mobileCode, false).settle().ok().meta.code)

        // The email path follows the same order: request, read with lastCode, verify.
        login.getCodeForEmailLogin("zhao@example.com", "device-1", "zh_CN", "").settle().ok()
        val emailCode = accounts.lastCode("zhao@example.com")
        assertEquals(201000, login.verifyCodeForEmailLogin("zhao@example.com", emailCode).settle().ok().meta.code)
    }

    /** The device's WeChat answers with its identity's code; the member's mobile check links it. */
    @Test
    fun aWechatSignInGoesThroughTheMobileCheckWhichLinksItToTheMember() {
        // The launched screens send their requests to Config.baseUrl, so it is pointed at the test
        // server first.
        Config.baseUrl = backend.server.baseUrl()
        val user = account("13600000009", "wei@example.com")
        val device = welcome()
        // The terms checkbox is ticked before the WeChat icon is tapped. texts() serves as the
        // failure message if the mobile check is not on top.
        device.click("cb_termsofuse")
        device.click("iv_wechat")
        assertTrue(device.texts(), device.top() is MobileIdentificationActivity)
        device.type("et_mobile", "13600000009")
        device.click("btn_getCode")
        device.click("btn_verify")
        // The wait lasts until the server has issued a code to this mobile: at most 100 rounds of
        // 20 ms.
        repeat(100) { if (accounts.lastCode("13600000009") == null) device.pass(20) }
        device.type("et_code", accounts.lastCode("13600000009"))
        device.click("btn_verify")
        // The second verify submits the typed code. The wait then lasts until the home screen is
        // on top.
        repeat(100) { if (device.top() !is MainActivity) device.pass(20) }
        assertTrue(device.texts(), device.top() is MainActivity)
        // Signing in this way links exactly one social identity, WE, to the member created above.
        assertEquals(setOf("WE"), accounts.linkedSns(user))
    }

    @Test
    fun theLoginButtonsNeedAValidAccountAndAPasswordOrSixDigitCode() = runBlocking {
        val regex = "1\\d{10}"
        // Against the pattern 1 followed by ten digits, an empty account still passes, while a
        // seven-digit one fails.
        assertTrue(login.checkAccount(regex, ""))
        assertFalse(login.checkAccount(regex, "1360000"))
        login.checkPassword("Passw0rd1")
        // With a password set but the last account check failed, the button stays off. It turns on
        // once a valid account is checked.
        assertFalse(login.buttonState.first())
        assertTrue(login.checkAccount(regex, "13600000004"))
        assertTrue(login.buttonState.first())
        // Five digits fail the code check and six pass. An email then passes the account check, so
        // the code button turns on.
        assertFalse(login.checkCode("12345"))
        assertFalse(login.buttonStateWithCode.first())
        assertTrue(login.checkCode("123456"))
        assertTrue(login.checkAccount(regex, "zhou@example.com"))
        assertTrue(login.buttonStateWithCode.first())
    }

    /** The catalogue's member 沉睡的会员, dormant, born 1996-01-01. */
    @Test
    fun aDormantAccountIsReactivatedByItsBirthday() {
        // The dormant member's sign-in answers 201001 instead of 201000, yet still carries a token
        // that reactivate takes.
        val dormant = login.loginByMobile("13300000001", "password1", "device-1", false).settle().ok()
        assertEquals(201001, dormant.meta.code)
        val reactivate = ReactivateViewModel(ReactivateRepository(backend.main))
        val token = dormant.data!!.authorization_token!!
        // A birthday other than the member's is refused with 403015.
        assertEquals(403015, reactivate.reactivate(token, "1990-01-01").settle().failure())
        val woken = reactivate.reactivate(token, "1996-01-01").settle().ok()
        assertEquals(201000, woken.meta.code)
        // Reactivation issues a different token, and afterwards the ordinary sign-in answers
        // 201000.
        assertNotEquals(token, woken.data!!.authorization_token)
        assertEquals(201000, login.loginByMobile("13300000001", "password1", "device-1", false).settle().ok().meta.code)
    }

    @Test
    fun forgotPasswordByMobileCodeThenSignsInWithTheNewOne() {
        account("13600000006", "qian@example.com")
        // The code is sent through the zanli account view model with purpose FORGOT_PASSWORD,
        // while its verification goes through main.
        ZLMyAccountViewModel(ZLMyAccountRepository(backend.zanli))
            .sendMobileCode("", "FORGOT_PASSWORD", "13600000006", "zh_CN", "device-1", "").settle().ok()
        // Verification returns the token that authorizes the reset.
        val token = forgot.verifyCode("13600000006", accounts.lastCode("13600000006"), "+86").settle().ok().data!!.authorization_token!!
        reset.reset(token, "NewPassw0rd").settle().ok()
        // Once the password is reset, the old one is refused with 403009.
        assertEquals(403009, login.loginByMobile("13600000006", "Passw0rd1", "device-1", false).settle().failure())
        assertEquals(201000, login.loginByMobile("13600000006", "NewPassw0rd", "device-1", false).settle().ok().meta.code)
    }

    @Test
    fun forgotPasswordByEmailCode() {
        account("13600000007", "feng@example.com")
        // Email recovery needs no prefix argument; its verification token also goes straight to
        // reset.
        forgot.sendEmailCode("feng@example.com", "device-1", "zh_CN", "").settle().ok()
        val token = forgot.verifyEmailCode("feng@example.com", accounts.lastCode("feng@example.com")).settle().ok().data!!.authorization_token!!
        reset.reset(token, "NewPassw0rd").settle().ok()
        assertEquals(201000, login.loginByEmail("feng@example.com", "NewPassw0rd", "device-1", false).settle().ok().meta.code)
    }

    @Test
    fun forgotPasswordButtonNeedsDigitsAndASixDigitCode() = runBlocking {
        // A letter among the digits fails the account check.
        assertFalse(forgot.checkAccount("1360000000a"))
        assertTrue(forgot.checkAccount("13600000008"))
        // The button stays off until a six-digit code has also passed.
        assertFalse(forgot.getButtonState().first())
        assertTrue(forgot.checkCode("654321"))
        assertTrue(forgot.getButtonState().first())
    }
}
