/*
 * Runs whole journeys in the launched app through apprunner.Device, where one screen's result
 * feeds the next: password reset, reactivation, exchange to its history, survey end pages, deep
 * links and the quick-poll gauge. Config.baseUrl points at this test's server before any launch,
 * and Preference is cleared after each test. Tests seed the server directly, then click by text or
 * view id and let the app run with device.pass. Assertions pass device.texts() as the message, so
 * a failure shows what was on screen.
 */
package com.lorlezo.mobile.zanli

import android.view.View
import androidx.core.widget.NestedScrollView
import apprunner.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.repository.ReauthRepository
import com.lorlezo.shared.repository.SurveyCoverRepository
import com.lorlezo.shared.ui.activity.ReactivateActivity
import com.lorlezo.shared.ui.activity.SurveyEndActivity
import com.lorlezo.shared.ui.activity.WebActivity
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.ReauthViewModel
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.zeropoint.ZeroPointStateNotifier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Surveys
import java.util.Calendar

/** Jobs whose screens hand a value on to the next one, from the launcher through apprunner.Device. */
@RunWith(RobolectricTestRunner::class)
class HandedOnJobsTest {
    @get:Rule val backend = Backend()

    @Before
    fun pointAtBackend() { Config.baseUrl = backend.server.baseUrl() }

    @After
    fun signOut() = Preference.clearData()

    /** A signed-in member's home, over its home alert. */
    private fun home(mobile: String): Device {
        // The username is built from the mobile.
        backend.signIn(mobile, "小$mobile")
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        return device
    }

    /** Completes the survey of the open WebActivity on its page: the page moves to its end link. */
    private fun complete(device: Device) {
        val web = device.top() as WebActivity
        // The WebActivity got the survey URL in its intent under key_url.
        val end = completeOnItsPage(web.intent.getStringExtra("key_url")!!)
        // The end link is handed to the WebView's own client as if the page had navigated, so the
        // app's URL handling opens the next screen.
        web.mBinding.webView.webViewClient.shouldOverrideUrlLoading(web.mBinding.webView, request(end))
        device.pass(300)
    }

    @Test
    fun aForgottenPasswordIsResetOnItsScreen() {
        backend.server.accounts.create("13900000031", null, "小赵", "password1")
        val device = passwordPage()
        device.click("忘记密码")
        device.type("et_mobile", "13900000031")
        device.click("获取验证码")
        device.click("btn_verify")
        device.pass(300)
        // The code is read from the server, which recorded the last one it issued for this mobile.
        device.type("et_code", backend.server.accounts.lastCode("13900000031"))
        device.click("btn_verify")
        device.pass(300)
        device.type("set_password", "NewPassw0rd")
        device.type("set_confirm_password", "NewPassw0rd")
        device.click("btn_update")
        device.pass(500)
        // The reset counts only if the server then accepts the new password; 201000 is the code
        // expected back.
        val signedIn = runBlocking { backend.main.loginByMobile(mapOf("mobile" to "13900000031", "password" to "NewPassw0rd"))!! }
        assertEquals(201000, signedIn.meta.code)
    }

    @Test
    fun aDormantAccountIsWokenOnItsScreenByTheBirthdayItsPickerOffers() {
        // The picker offers January 1st thirty years back.
        val user = backend.server.accounts.create("13900000032", null, "小钱", "password1").apply {
            active = false
            // Derived from the current year, so thirty years back matches the picker's default on
            // any run.
            birthday = "${Calendar.getInstance().get(Calendar.YEAR) - 30}-01-01"
        }
        val device = passwordPage()
        device.type("et_identity", "13900000032")
        device.type("edit_password", "password1")
        device.click("cb_termsofuse")
        device.click("btn_login")
        device.pass(500)
        // An inactive account lands on the reactivation screen instead of the home.
        assertTrue(device.texts(), device.top() is ReactivateActivity)
        device.click("date")
        device.click("确认")
        device.click("btn_reactivate")
        device.pass(1000)
        // The server-side flag shows that the reactivation went through.
        assertTrue(user.active)
        // The completion dialog's confirm signs the member in.
        device.click("确定")
        assertTrue(device.texts(), device.top() is MainActivity)
    }

    @Test
    fun anExchangeIsConfirmedAndItsHistoryOpensOnTheExchangeHistoryPage() {
        val user = backend.signIn("13900000033", "小孙")
        val survey = backend.server.surveys.offer(user, Surveys.Kind.SURVEY, Surveys.Survey().apply {
            title = "日常消费调查"; complete_point = 5000; is_realtime_reward = true
        })
        SurveyCoverViewModel(SurveyCoverRepository(backend.main)).startAnswer(survey.survey_number).settle().ok()
        backend.server.surveys.finish(backend.server.surveys.answers(user).single().respondentId, "complete")
        // Re-authenticated a moment ago, as ReauthActivity leaves it.
        Preference.put("x-reauthorization", ReauthViewModel(ReauthRepository(backend.main)).sharedReAuth(mapOf("mobile" to "13900000033")).settle().ok().data!!.authorization_token)
        // A fresh timestamp, so the confirm screen does not ask for re-auth again.
        Preference.put("last_reauth_timestamp", System.currentTimeMillis())
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        device.click("兑换")
        device.pass(500)
        device.click("手机话费 10元")
        device.pass(500)
        device.click("tv_next")
        device.pass(500)
        // The terms sit below the fold: the member scrolls down to them.
        device.top().findViewById<NestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_DOWN)
        device.pass(100)
        device.click("cb_termofuse")
        device.click("cb_confirm")
        device.click("btn_ok")
        device.pass(500)
        device.click("查看兑换记录")
        device.pass(500)
        // The history opens under the activity tab, not the exchange tab.
        assertEquals(R.id.activity, device.top().findViewById<BottomNavigationView>(R.id.navi).selectedItemId)
        assertTrue(device.texts(), device.texts().contains("兑换状态说明") && device.texts().contains("手机话费 10元"))
    }

    @Test
    fun theScanNoteBannerStaysAwayWhenTheServerSaysNotToShowIt() {
        // A member outside the scan-note rollout: the server answers can_show_banner false.
        val device = home("13900000034")
        // Gives the home time to load the server's banner answer before the checks.
        device.pass(1000)
        assertTrue(device.texts(), device.texts().contains("个人资料问卷"))
        assertFalse(device.texts(), device.texts().contains("拍小票，赚积分"))
    }

    @Test
    fun theUserAgreementSurveyOpensItsPageAndEndsAsAnAgreement() {
        val device = home("13900000035")
        device.click("调查参与同意书")
        device.pass(300)
        assertTrue(device.texts(), device.top() is WebActivity)
        complete(device)
        assertTrue(device.texts(), device.top() is SurveyEndActivity)
        // Either outcome of the agreement survey is accepted; only the end screen's text is
        // checked.
        assertTrue(device.texts(), Regex("您已同意参与|您已选择不参与").containsMatchIn(device.texts()))
    }

    @Test
    fun theProfileSurveyEndsWithTheProfileTextAndNoEmptyNote() {
        val device = home("13900000036")
        device.click("个人资料问卷")
        device.pass(500)
        device.click("btn_answer")
        device.pass(500)
        complete(device)
        assertTrue(device.texts(), device.texts().contains("个人资料已更新"))
        // The important-note block stays hidden when it has nothing to show.
        assertFalse(device.top().findViewById<View>(R.id.ll_important_note).isShown)
    }

    @Test
    fun linksNamingTheHomesTabsAndPagesOpenThem() {
        val device = home("13900000037")
        // Reads the tab from whichever activity is on top after each link.
        val navi = { device.top().findViewById<BottomNavigationView>(R.id.navi).selectedItemId }
        device.open("zanli://app/quickpoll?type=live")
        assertEquals(R.id.quickpoll, navi())
        device.open("zanli://app/my-activity/point-exchange-history")
        assertEquals(R.id.activity, navi())
        assertTrue(device.texts(), device.texts().contains("兑换状态说明"))
        // A numeric primary_fragment chooses the tab, here the exchange tab.
        device.open("zanli://app/home?primary_fragment=4")
        assertEquals(R.id.exchange, navi())
        device.open("zanli://app/entertainment/my-friends")
        assertEquals(R.id.event, navi())
        assertTrue(device.texts(), device.texts().contains("把你的邀请链接或邀请码分享给好友"))
        device.open("zanli://app/entertainment")
        // Without a sub-page, the entertainment link shows the check-in page.
        assertTrue(device.texts(), device.texts().contains("每天签到领积分，连续签到10天可获得抽奖券"))
    }

    /** The catalogue's member 久未答卷 is at zero point: a cost survey answered, the quick polls' gauge fills and the recovery shows. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun aCostSurveyAnsweredAtZeroPointFillsTheGaugeAndShowsTheRecovery() {
        // The notifier's state carries over between tests in one process, so it starts from zero
        // here.
        ZeroPointStateNotifier.reset()
        val user = backend.signIn("13300000004")
        val cover = SurveyCoverViewModel(SurveyCoverRepository(backend.main))
        // Matches this survey's number, since the member may hold other answers, then finishes
        // that answer on the server.
        val answer = { number: String ->
            cover.startAnswer(number).settle().ok()
            backend.server.surveys.finish(backend.server.surveys.answers(user).single { it.surveyNumber == number }.respondentId, "complete")
        }
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        device.click("投票")
        // Waits up to 150 passes for the gauge to show 0%.
        repeat(150) { if (!device.texts().contains("0%")) device.pass(20) }
        // The nudge over the list: the member puts it off.
        device.click("以后再说")
        // A survey with point_type "business" is the kind answered here to fill the gauge.
        answer(backend.server.surveys.offer(user, Surveys.Kind.SURVEY, Surveys.Survey().apply { title = "消费调查"; point_type = "business" }).survey_number)
        // The pull-to-refresh reloads the list, so the recovered state is fetched.
        device.swipe("refreshLayout", "down")
        // Keeps waiting until both texts show, up to 250 passes.
        repeat(250) { if (!device.texts().contains("快速投票积分已恢复") || !device.texts().contains("100%")) device.pass(20) }
        assertTrue(device.texts(), device.texts().contains("快速投票积分已恢复") && device.texts().contains("100%"))
    }
}
