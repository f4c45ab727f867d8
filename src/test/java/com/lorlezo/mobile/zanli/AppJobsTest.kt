package com.lorlezo.mobile.zanli

import apprunner.Device
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivity
import com.lorlezo.mobile.zanli.ui.activity.TermsOfUseActivity
import com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity
import com.lorlezo.shared.Config
import com.lorlezo.shared.util.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The app as its users start it: from the launcher, through the DI component and the real screens, to the home. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    @get:Rule val backend = Backend()

    @Before
    fun pointAtBackend() { Config.baseUrl = backend.server.baseUrl() }

    @After
    fun signOut() = Preference.clearData()

    /** The consent sheet shows until it is agreed to once; then the welcome page's start button. */
    private fun welcome(device: Device) {
        if (device.texts().contains("tv_agree")) device.click("tv_agree")
        device.click("开始使用")
    }

    private fun signInWithPassword(): Device {
        backend.server.accounts.create("13900000021", null, "小李", "password1")
        val device = Device().launch()
        welcome(device)
        device.click("密码登录")
        device.type("et_identity", "13900000021")
        device.type("edit_password", "password1")
        device.click("cb_termsofuse")
        device.click("btn_login")
        device.pass(1500)
        return device
    }

    @Test
    fun aMemberSignsInWithPasswordAndSeesTheSurveys() {
        val device = signInWithPassword()
        assertTrue(device.texts(), device.top() is MainActivity)
        assertTrue(device.texts(), device.texts().contains("个人资料问卷"))
    }

    /** A poll of the list opens by a route started without a screen's context (TheRouter's own provider gives it one). */
    @Test
    fun aPollOfTheListOpensItsVotingPage() {
        val device = signInWithPassword()
        if (device.texts().contains("[dialog]")) device.back()
        device.click("投票")
        device.click("去投票")
        device.pass(500)
        assertTrue(device.texts(), device.top() is VoteResultActivity)
    }

    @Test
    fun aNewMemberSignsUpAndReachesTheHome() {
        val device = Device().launch()
        welcome(device)
        device.type("et_identity", "13900000022")
        device.click("cb_termsofuse")
        device.click("获取验证码")
        device.click("btn_verify")
        device.pass(500)
        device.type("et_code", backend.server.accounts.lastCode("13900000022"))
        device.click("btn_login")
        device.pass(1000)
        assertTrue(device.texts(), device.top() is SignupFormActivity)
        val form = device.top()
        device.click("tv_male")
        for (picker in listOf("date", "date_confirm")) {
            device.click(picker)
            device.click("确认")
        }
        device.type("et_region", "北京")
        device.click("北京市，北京市")
        device.type("edit_username", "newmember22")
        device.pass(500)
        device.click("btn_register")
        device.pass(1000)
        // The profile survey opens over the home, with the points and length the sign-up gives it.
        device.click("tv_next")
        device.pass(1000)
        assertTrue(device.texts(), device.texts().contains("约 5分钟"))
        device.back()
        device.pass(1000)
        assertTrue(device.texts(), device.top() is MainActivity)
        assertTrue(device.texts(), device.texts().contains("个人资料问卷"))
        // The home is the root: the form is gone from under it, and the server has the new member's push device id.
        assertTrue(form.isDestroyed)
        val member = backend.server.accounts.find("13900000022", true)
        repeat(100) { if (backend.server.notifications.pushTokens(member).isEmpty()) device.pass(20) }
        assertEquals(setOf(PushServiceFactory.getCloudPushService().deviceId), backend.server.notifications.pushTokens(member).keys)
        // Umeng's common library, started at the consent (or the launch after it), found what it looks for.
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))
    }

    @Test
    fun theSignInPageOpensThePrivacyPolicyFromTheServer() {
        val device = Device().launch()
        welcome(device)
        device.click("《隐私政策》")
        assertTrue(device.texts(), device.top() is TermsOfUseActivity)
        assertTrue(device.texts(), device.texts().contains("隐私政策"))
        assertTrue(device.texts(), device.texts().contains("赞粒重视您的个人信息保护。"))
    }
}
