/*
 * Runs whole user journeys on the Device runner, starting from the launcher. It covers push
 * registration and a tapped check-in push, Weibo and QQ sign-in, linking QQ, setting an email from
 * the account page, the store review path, and a wrong inviter code. Before each test,
 * Config.baseUrl points the app at the rule's server, and afterwards Preference is cleared. Most
 * checks poll with short device.pass steps until the expected text, row count or server record
 * appears, then assert with the screen's texts as the message.
 */
package com.lorlezo.mobile.zanli

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import apprunner.Device
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.lorlezo.mobile.zanli.ui.activity.LinkAccountActivity
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity
import com.lorlezo.mobile.zanli.ui.activity.ReauthActivity
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.receiver.NotificationReceiver
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.widget.MaterialLinearLayout
import com.lorlezo.shared.widget.ShortcutTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts

/** Jobs run from the launcher: pushes, third-party sign-in and linking, the account page, the inviter's code. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by signedIn, so a test that reads user must call signedIn first or it throws.
     */
    private lateinit var user: Accounts.User

    @Before
    fun pointAtBackend() { Config.baseUrl = backend.server.baseUrl() }

    @After
    fun signOut() = Preference.clearData()

    /**
     * Creates the member with the password the page expects and signs in through the real password
     * page. If a dialog covers the home afterwards, it is closed with back.
     */
    private fun signedIn(mobile: String): Device {
        user = backend.server.accounts.create(mobile, null, "小林", "password1")
        val device = passwordPage()
        device.type("et_identity", mobile)
        device.type("edit_password", "password1")
        device.click("cb_termsofuse")
        device.click("btn_login")
        device.pass(1500)
        if (device.texts().contains("[dialog]")) device.back()
        return device
    }

    @Test
    fun theDeviceIdReachesTheServerAndATappedCheckInPushOpensTheCheckInPage() {
        val device = signedIn("13900000031")
        // Waits up to 100 steps of 20ms for the app to report its push device id to the server.
        repeat(100) { if (backend.server.notifications.pushTokens(user).isEmpty()) device.pass(20) }
        // The server must hold exactly one push token for the member, and it must be this device's
        // push id.
        assertEquals(setOf(PushServiceFactory.getCloudPushService().deviceId), backend.server.notifications.pushTokens(user).keys)

        // Tapped while another screen is over the home, whose events tab has not been made yet.
        device.click("my_account")
        // The push payload that NotificationReceiver reads from the "body" extra. Its ext link
        // CHECK_IN names the page the tap should open.
        val body = """{"title":"签到","content":"今天还没签到","ext":{"unique_id":"u-9","link":"CHECK_IN"}}"""
        // Limiting the broadcast to this package delivers it only to the app's own receiver.
        app.sendBroadcast(Intent(NotificationReceiver.ACTION_RECEIVE).setPackage(app.packageName).putExtra("body", body))
        device.pass(200)
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let { shadowOf(it).allNotifications.single().contentIntent.send() }
        device.pass(1000)
        // The tap must bring up the home with the pager on page index 2 and the shortcut tabs on
        // index 1.
        assertEquals(2, device.top().findViewById<ViewPager>(R.id.vp).currentItem)
        assertEquals(1, device.top().findViewById<ShortcutTabLayout>(R.id.tab).currentTab)
    }

    @Test
    fun weiboOpensItsWebScreenAndAnUnknownQqIdentityGoesToTheMobileCheck() {
        val device = welcome()
        device.click("cb_termsofuse")
        device.click("iv_weibo")
        // The Weibo SDK's web screen is matched by class name, because the test does not import
        // that class.
        assertEquals("com.sina.weibo.sdk.web.WebActivity", device.top().javaClass.name)
        device.back()
        device.click("iv_qq")
        // A QQ identity the server does not know must lead to the mobile number check rather than
        // to the home.
        device.pass(500)
        assertTrue(device.texts(), device.top() is MobileIdentificationActivity)
    }

    @Test
    fun aMemberSeesTheUnsetRowsLinksQqAndTheSettingsShowTheVersion() {
        val device = signedIn("13900000032")
        device.click("my_account")
        // The account page loads its profile over the network, so this waits for the email row to
        // show its unset text before going on.
        repeat(200) { if (!device.texts().contains("邮箱\n  -: 去设置")) device.pass(20) }
        assertTrue(device.texts(), device.texts().contains("邮箱\n  -: 去设置"))
        device.click("iv_menu")
        // The settings menu must show the version 1.0.0.
        assertTrue(device.texts(), device.texts().contains("1.0.0"))
        device.click("关联账号")
        val rows = device.top().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Waits until the three rows are bound, because the rows are filled after the screen
        // opens.
        repeat(200) { if (rows.childCount < 3) device.pass(20) }
        assertTrue(device.texts(), device.top() is LinkAccountActivity)
        // The QQ row (WeChat, Weibo, QQ): its status takes the tap.
        rows.getChildAt(2).findViewById<android.view.View>(R.id.tv_status).performClick()
        val complete = app.getString(R.string.settings_link_account_complete)
        repeat(200) { if (!device.texts().contains(complete)) device.pass(20) }
        assertTrue(device.texts(), device.texts().contains(complete))
        // The server must record QQ as the member's only linked SNS.
        assertEquals(setOf("QQ"), backend.server.accounts.linkedSns(user))
    }

    @Test
    fun aMemberSetsTheirEmailAfterClosingTheMobilePopupAndIsToldItIsChanged() {
        val device = signedIn("13900000033")
        device.click("my_account")
        // The mobile popup, once opened and closed, is dismissed again when the page shows the new address.
        device.click("手机号")
        device.type("et_mobile", "13900000033")
        device.click("btn_verify")
        // The close icon appears only once the verify step has answered, so this waits for it
        // before tapping.
        repeat(100) { if (!device.texts().contains("iv_close")) device.pass(20) }
        device.click("iv_close")
        device.click("邮箱")
        device.type("et_account", "lin@example.com")
        device.click("btn_getCode")
        device.click("btn_verify")
        // Waits until the server has sent a code to the new address, because lastCode is null
        // until then.
        repeat(100) { if (backend.server.accounts.lastCode("lin@example.com") == null) device.pass(20) }
        device.type("et_code", backend.server.accounts.lastCode("lin@example.com"))
        device.click("btn_update")
        val changed = app.getString(R.string.email_update_success_toast_popup)
        // Waits for the success message, then checks that the page also shows the new address.
        repeat(100) { if (!device.texts().contains(changed)) device.pass(20) }
        assertTrue(device.texts(), device.texts().contains(changed))
        assertTrue(device.texts(), device.texts().contains("lin@example.com"))
    }

    /** The store review's way to the form hands on the member's mobile, as the other ways do, so the form can bind an e-mail. */
    @Test
    fun aMemberUnhappyInTheStoreReviewIsAskedToConfirmTheirMobileToBindAnEmailOnTheForm() {
        val device = signedIn("13900000035")
        device.click("my_account")
        repeat(200) { if (!device.texts().contains("邮箱\n  -: 去设置")) device.pass(20) }
        // The rating row is off screen, so it is scrolled into view before the tap.
        device.scroll("给赞粒评分")
        device.click("给赞粒评分")
        device.click("不太满意")
        device.click("去反馈")
        device.click("绑定邮箱")
        // The form needs the member's mobile confirmed first, so this path must open
        // ReauthActivity.
        assertTrue(device.texts(), device.top() is ReauthActivity)
    }

    @Test
    fun aWrongInviterCodeShowsItsError() {
        val device = signedIn("13900000034")
        device.click("活动")
        device.click("我的好友")
        device.pass(500)
        // The field is below the fold of the runner's screen: typed and submitted as a user does after scrolling.
        val input = device.top().findViewById<MaterialLinearLayout>(R.id.ll_input)
        // The text is set directly and the submit view is clicked in code, because Device taps
        // need the views on screen.
        input.findViewById<android.widget.EditText>(R.id.et_code).setText("ZZZZ9999")
        device.top().findViewById<android.view.View>(R.id.btn_submit).performClick()
        device.pass(500)
        // A code that matches no member must put the input into its error state.
        assertTrue(input.isInError())
        // The message is drawn below the field, in the room its padding leaves: more than its 8dp of offsets.
        assertTrue(input.paddingBottom.toString(), input.paddingBottom > 8 * app.resources.displayMetrics.density)
    }
}
