/*
 * Mixes view-model calls over backend.main and backend.zanli with launcher-driven checks through a
 * Device, which taps and types by view id or visible text. Sign-ups pass a bind token from
 * backend.verifyMobile to signUp(), which fills the other profile fields with fixed values. The
 * launcher helper points Config at the server and signs the member in before launching. Layout
 * checks measure contrast against white and compare on-screen rectangles. The survey test follows
 * the completion URL from WebActivity into SurveyEndActivity, then checks the points the server
 * credited.
 */
package com.lorlezo.mobile.zanli

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import apprunner.Device
import com.lorlezo.mobile.zanli.repository.SigninRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.repository.TCaptchaValidateRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.SigninViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.repository.SurveyCoverRepository
import com.lorlezo.shared.repository.SurveyListRepository
import com.lorlezo.shared.ui.activity.SurveyEndActivity
import com.lorlezo.shared.ui.activity.WebActivity
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.viewmodel.SurveyListViewModel
import com.lorlezo.shared.widget.MaterialEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tencent.TCaptcha

/**
 * A new member answers a catalogue survey through its page; third-party sign-up; the captcha before a repeated code;
 * from the launcher, the user name's format error, and texts that read on their background.
 */
@RunWith(RobolectricTestRunner::class)
class MendedJobsTest {
    /**
     * A fresh Backend for each test instance.
     */
    @get:Rule val backend = Backend()
    private val signup by lazy { SignupViewModel(SignupRepository(backend.zanli)) }
    private val login by lazy { ZLoginViewModel(ZLoginRepository(backend.zanli)) }

    @After
    fun signOut() = Preference.clearData()

    /**
     * Only the name and the bind token vary between sign-ups; the gender, birthday, region and
     * device arguments are fixed.
     */
    private fun signUp(name: String, bindToken: String) =
        signup.signUp(name, "1", "1995-05-05", 110100, "", bindToken, null, null, "1", "device-1").settle().ok()

    /** The launcher's home for a member signed in with the password "password1", its home alert closed. */
    private fun launchSignedIn(mobile: String): Device {
        Config.baseUrl = backend.server.baseUrl()
        backend.signIn(mobile)
        // If the first screen lists a dialog among its texts, one back press closes it so the home
        // is reachable.
        return Device().launch().also { if (it.texts().contains("[dialog]")) it.back() }
    }

    /** The view that [find] gives on the top screen once it is there, waiting for it at most three seconds. */
    private fun <V : View> Device.await(find: (android.app.Activity) -> V?): V {
        // 150 rounds of 20 ms give the three seconds. The first non-null view is returned;
        // otherwise the test fails with the screen's texts.
        repeat(150) { find(top())?.let { return it }; pass(20) }
        error("not shown: ${texts()}")
    }

    /**
     * The text counts as readable when its contrast ratio with white is at least 4.5.
     */
    private fun readsOnWhite(text: TextView) = ColorUtils.calculateContrast(text.currentTextColor, Color.WHITE) >= 4.5

    /**
     * The view's bounds in screen coordinates, built from its on-screen location and size, so
     * views from different parents can be compared.
     */
    private fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    @Test
    fun aNewMemberAnswersACatalogueSurveyThroughItsPageAndEarnsItsPoints() {
        // The new member's token goes under x-authorization, so the survey list is fetched as that
        // member.
        Preference.put("x-authorization", signUp("小周", backend.verifyMobile("13500000001")).data!!.authorization_token!!)
        val set = SurveyListViewModel(SurveyListRepository(backend.main)).getSurveyList().settle().ok().data!!
        // The expected titles are the catalogue's surveys entries of kind SURVEY, in order, and
        // the app's list must match them exactly.
        val offered = backend.server.catalogue.section("surveys").map { it.asJsonObject }
            .filter { it["kind"].asString == "SURVEY" }.map { it["title"].asString }
        assertEquals(offered, set.surveys.map { it.title })

        // first throws if no survey gives a realtime reward, so the catalogue must offer at least
        // one.
        val survey = set.surveys.first { it.is_realtime_reward }
        val link = SurveyCoverViewModel(SurveyCoverRepository(backend.main)).startAnswer(survey.survey_number).settle().ok().data!!.entry_link
        val end = completeOnItsPage(link)

        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("key_url", link).putExtra("complete_point", survey.complete_point)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = web.mBinding.webView
        // Passing the end URL to the web view client stands in for the page navigating there. The
        // intent it starts is then read.
        webView.webViewClient.shouldOverrideUrlLoading(webView, request(end))
        val ending = shadowOf(web).nextStartedActivity
        assertEquals(SurveyEndActivity::class.java.name, ending.component!!.className)
        assertEquals(end, ending.getStringExtra("url"))
        assertEquals(survey.complete_point, ending.getIntExtra("complete_point", 0))
        val info = runBlocking { backend.main.getUserInfo()!!.data } as Map<*, *>
        // The new member starts without points here, so its total must equal exactly the survey's
        // complete_point.
        assertEquals(survey.complete_point, (info["points"] as Number).toInt())
        // The ending points to the home's tab of records by the name that tab shows.
        val screen = Robolectric.buildActivity(SurveyEndActivity::class.java, ending).setup().get()
        // The navigation menu is inflated into a PopupMenu only to read the records item's title;
        // the menu is never shown.
        val tab = PopupMenu(screen, View(screen)).apply { inflate(R.menu.menu_navigation) }.menu.findItem(R.id.activity).title
        // The subtitle must quote that title between Chinese quotation marks.
        assertTrue(screen.findViewById<TextView>(R.id.tv_subtitle)!!.text.contains("“$tab”"))
    }

    @Test
    fun aOneLetterUserNameShowsItsFormatErrorBelowTheField() {
        backend.server.accounts.create("13900000041", null, "小林", "password1")
        val device = launchSignedIn("13900000041")
        device.click("my_account")
        device.click("iv_edit_username")
        device.type("et_username", "a")
        device.click("tv_apply")
        // The edit field belongs to the dialog opened by the edit icon, so it is found in the
        // latest dialog rather than the activity.
        val field = ShadowDialog.getLatestDialog().findViewById<MaterialEditText>(R.id.et_username)!!
        assertTrue(field.isInError())
        // The message is drawn below the text, in the room the bottom padding adds to the top one; the field grows to hold it.
        assertTrue(field.paddingBottom.toString(), field.paddingBottom > field.paddingTop + 8 * field.resources.displayMetrics.density)
        // The field must be at least as tall as its paddings plus one line.
        assertTrue(field.height.toString(), field.height >= field.paddingTop + field.lineHeight + field.paddingBottom)
    }

    @Test
    fun todaysPollShowsItsPointsReadablyAndItsPageKeepsThemClearOfTheBackIcon() {
        backend.server.accounts.create("13900000042", null, "小林", "password1")
        val device = launchSignedIn("13900000042")
        device.click("投票")
        // The label's parent row holds the poll's point text.
        val today = device.await { screen -> screen.findViewById<View>(R.id.tv_label)?.takeIf { it.isShown } }
        val point = (today.parent as View).findViewById<TextView>(R.id.tv_point)
        assertTrue(readsOnWhite(point))

        // The catalogue's polls have no image.
        device.click((today.parent.parent as View).findViewById<TextView>(R.id.tv_title).text.toString())
        // The wait lasts until the detail page's point label has text and has been laid out with a
        // height.
        val label = device.await { screen -> screen.findViewById<TextView>(R.id.tv_point)?.takeIf { it.text.isNotEmpty() && it.height > 0 } }
        // Overlapping rectangles would mean the back icon covers the points.
        assertFalse(Rect.intersects(device.top().findViewById<View>(R.id.iv_back).onScreen(), label.onScreen()))
    }

    @Test
    fun aFriendsUnfinishedStatusReadsOnTheWhiteRow() {
        val inviter = backend.server.accounts.create("13900000043", null, "小王", "password1")
        // Points are added to the inviter before any friend joins.
        backend.server.accounts.addPoints(inviter, 10, "签到", "OTHERS")
        backend.signIn("13900000044", "小张")
        // A second member signs in and posts the inviter's code, so the inviter gains one friend.
        // The inviter is then launched.
        runBlocking { backend.main.postMyInviter(mutableMapOf("invitation_code" to backend.server.friends.code(inviter)!!)) }
        val device = launchSignedIn("13900000043")
        device.click("活动")
        device.click("我的好友")
        val status = device.await { screen -> screen.findViewById<TextView>(R.id.tv_answer_status)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("未完成", status.text)
        assertTrue(readsOnWhite(status))
    }

    @Test
    fun anUnknownQqIdentityGoesToTheMobileCheckAndIsLinkedOnSignUp() {
        val signin = SigninViewModel(SigninRepository(backend.zanli))
        // An unknown identity answers 200003 with an sns_bind_token.
        val first = signin.qqLogin("qq-user-1").settle().ok()
        assertEquals(200003, first.meta.code)
        // verifyMobile takes that bind token along with the mobile, so the sign-up links the
        // identity and the same login then answers 201000.
        signUp("小刚", backend.verifyMobile("13500000002", first.data!!.sns_bind_token!!))
        assertEquals(201000, signin.qqLogin("qq-user-1").settle().ok().meta.code)
    }

    @Test
    fun aSecondCodeWithinAMinuteIsSentAfterTheCaptcha() {
        val mobile = "13500000003"
        // The first send succeeds, and an immediate repeat is refused with 403018.
        login.sendMobileCode("", "SIGN_IN", mobile, "zh_CN", "device-1", "").settle().ok()
        assertEquals(403018, login.sendMobileCode("", "SIGN_IN", mobile, "zh_CN", "device-1", "").settle().failure())
        // The captcha result's randstr and ticket are exchanged for a captcha_token, which the
        // third send passes as its last argument.
        val passed = TCaptcha.verify()
        val token = TCaptchaValidateViewModel(TCaptchaValidateRepository(backend.zanli))
            .tCaptchaValidate("device-1", passed.randstr, passed.ticket).settle().ok().data!!.captcha_token
        login.sendMobileCode("", "SIGN_IN", mobile, "zh_CN", "device-1", token).settle().ok()
    }
}
