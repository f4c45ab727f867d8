/*
 * Exercises the inquiry and support view models and the inquiry form against the Backend rule's
 * server, then checks what the server itself holds (its inquiries, uploads and accounts) rather
 * than only the response. Each test starts with a member signed in by the @Before step and ends
 * with Preference.clearData, so a user_id or x-reauthorization set inside a test does not reach
 * the next one. Every view-model call is followed by settle() and then ok() or failure(), and the
 * assertions read that result. The form test builds InquiryActivity with Robolectric and
 * alternates idling the main looper with short sleeps until the network answer shows.
 */
package com.lorlezo.mobile.zanli

import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.lorlezo.mobile.zanli.ui.activity.InquiryActivity
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.repository.InquiryRepository
import com.lorlezo.shared.repository.MainUserSensitiveInfoRepository
import com.lorlezo.shared.repository.SupportRepository
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.InquiryDraft
import com.lorlezo.shared.util.InquiryDraftStore
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.InquiryViewModel
import com.lorlezo.shared.viewmodel.SupportViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlinx.coroutines.runBlocking
import stubserver.Accounts

/** Support FAQs, the inquiry with its attachment, and the inquiry draft, over Retrofit against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InquiryJobsTest {
    /**
     * A JUnit rule field, so each test instance gets its own Backend; backend.main is the service
     * every repository in this class is given.
     */
    @get:Rule val backend = Backend()
    private lateinit var user: Accounts.User
    /**
     * Built lazily, so the view model is made at first use inside a test rather than when the
     * instance is created; both repositories share the same backend.main.
     */
    private val inquiry by lazy { InquiryViewModel(InquiryRepository(backend.main, MainUserSensitiveInfoRepository(backend.main))) }
    private val support by lazy { SupportViewModel(SupportRepository(backend.main)) }

    @Before
    fun signIn() {
        // The signed-in member is kept for the tests that look up server records by member. The
        // email tests sign in other members on top of it.
        user = backend.signIn("13900000002", "小李", "li@example.com")
    }

    @After
    fun signOut() = Preference.clearData()

    /** As InquiryActivity.readFileFromUri sends a picked file: a base64 data URL. */
    private fun dataUrl(bytes: ByteArray) = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT)

    @Test
    fun inquiryAboutAnExchangeOrderIsHeldWithItsAttachedFile() {
        // These bytes are the UTF-8 encoding of a string, not real image data. The assertion only
        // needs them to come back unchanged.
        val bytes = "兑换记录截图".toByteArray()
        // The upload's returned file_name is the key the inquiry refers to, and the key under
        // which the server's uploads can be read back.
        val uploaded = inquiry.uploadFile("INQUIRY", dataUrl(bytes), "截图.png").settle().ok().data!!

        // The same order number is passed in both of those positions. The held record's number()
        // is checked against it.
        val sent = inquiry.postInquiry(
            "POINTS", "红包还没有到账", "三天前兑换的支付宝红包还没有收到", "li@example.com", "zh_CN",
            "EX20261201", "EX20261201", arrayListOf(uploaded.file_name)
        ).settle().ok().data!!

        // single() fails the test if the server holds no inquiry or more than one for this member,
        // so the post is shown to be stored exactly once.
        val held = backend.server.inquiries.of(user).single()
        assertEquals(sent.id, held.id())
        assertEquals("POINTS", held.category())
        assertEquals("EX20261201", held.number())
        assertEquals("li@example.com", held.email())
        assertEquals(listOf(uploaded.file_name), held.attachments())
        // This compares the stored upload's bytes with the originals, which proves the base64 data
        // URL was decoded back to the exact content.
        assertArrayEquals(bytes, backend.server.uploads.get(held.attachments()[0]).bytes())
    }

    /** 联系我们's 绑定邮箱 for a member without one: after the re-auth, the address is set with its code only. */
    @Test
    fun aMemberWithoutAnEmailBindsOneWithTheCodeSentToIt() {
        // This member is signed in without an email, unlike the @Before member.
        backend.signIn("13900000003", "小周")
        // The re-auth token is fetched directly from the service and stored under
        // x-reauthorization before the code request and the update, both of which come after it.
        Preference.put("x-reauthorization", runBlocking { backend.main.sharedReAuth(mapOf("mobile" to "13900000003"))!!.data!!.authorization_token!! })
        inquiry.getCodeForUpdateEmail("zh_CN", "zhou@example.com", "device-1", "").settle().ok()
        // An all-zero code is expected to fail with 401010 before the real code is tried.
        val wrong = inquiry.updateUserSensitiveInfo(mapOf("email" to "zhou@example.com", "verification_code" to "000000")).settle()
        assertEquals(401010, wrong.failure())

        // lastCode reads the code the server issued to that address, so no delivery channel is
        // needed.
        val code = backend.server.accounts.lastCode("zhou@example.com")
        inquiry.updateUserSensitiveInfo(mapOf("email" to "zhou@example.com", "verification_code" to code)).settle().ok()
        // getUserInfo's data is untyped here, so it is cast to a map and the email is read by key.
        assertEquals("zhou@example.com", (runBlocking { backend.main.getUserInfo() }!!.data as Map<*, *>)["email"])
    }

    /** The same on the form, as its popup hands the code on: a wrong one is told, the right one shows for the next form too. */
    @Test
    fun theFormBindsTheEmailAndTheNextFormHasIt() {
        // The activity's own requests go to Config.baseUrl, so it is pointed at the test server
        // before the form is built.
        Config.baseUrl = backend.server.baseUrl()
        backend.signIn("13900000004", "小吴")
        Preference.remove("user_email") // the app knows this member has none (an earlier test's member may have left one)
        Preference.put("x-reauthorization", runBlocking { backend.main.sharedReAuth(mapOf("mobile" to "13900000004"))!!.data!!.authorization_token!! })
        inquiry.getCodeForUpdateEmail("zh_CN", "wu@example.com", "device-1", "").settle().ok()
        // setup() takes the activity through create, start and resume, so its views and initial
        // state exist when they are checked.
        val form = Robolectric.buildActivity(InquiryActivity::class.java).setup().get()
        // Focus moves from the title to the description before the empty-email error's visibility
        // is checked.
        form.mBinding.etTitle.requestFocus()
        form.mBinding.etDescription.requestFocus()
        assertEquals(View.VISIBLE, form.mBinding.tvErrorEmptyEmail.visibility)
        // Calls verifyCode directly with 1 as its first argument, as the popup would, with a code
        // expected to be refused.
        form.verifyCode(1, "wu@example.com", "000000")
        // Up to 200 rounds of looper idling and 10 ms sleeps; once a dialog message appears, the
        // remaining rounds do nothing.
        repeat(200) { if (shownMessage() == null) idleFor(10) }
        assertEquals(form.getString(R.string.error_field_veficifation_invalid), shownMessage())

        // The code the server actually issued is submitted next. The wait then lasts until the
        // account service reports an email.
        form.verifyCode(1, "wu@example.com", backend.server.accounts.lastCode("wu@example.com"))
        repeat(200) { if (ServiceManager.accountService.getUserEmail() == null) idleFor(10) }
        assertEquals(View.GONE, form.mBinding.tvErrorEmptyEmail.visibility)
        // A second, newly built form must show the bound address, so the email outlives the first
        // activity.
        assertEquals("wu@example.com", Robolectric.buildActivity(InquiryActivity::class.java).setup().get().mBinding.tvEmail.text.toString())
    }

    /**
     * Idling runs the callbacks already posted to the main looper, and the sleep gives background
     * work time to post more.
     */
    private fun idleFor(ms: Long) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(ms) }

    /** The message of the last dialog shown (the loading one has none). */
    private fun shownMessage() = ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun faqsOfACategoryAndByKeyword() {
        // Page 1 of 20, filtered by category with an empty keyword.
        val points = support.getFAQs(1, 20, "POINTS", "", "zh_CN").settle().ok().data!!
        assertTrue(points.isNotEmpty())
        assertTrue(points.all { it.category == "POINTS" })

        // With an empty category and a keyword, exactly one FAQ is expected, and it is in ACCOUNT.
        val found = support.getFAQs(1, 20, "", "密码", "zh_CN").settle().ok().data!!
        assertEquals(listOf("ACCOUNT"), found.map { it.category })
        // A keyword that matches nothing gives a successful, empty list rather than a failure.
        assertTrue(support.getFAQs(1, 20, "", "没有这个词", "zh_CN").settle().ok().data!!.isEmpty())
    }

    @Test
    fun draftIsRestoredForTheSameMemberOnly() {
        // The draft store keys drafts by user_id, as the null load after the id changes shows.
        Preference.put("user_id", user.id.toString())
        val draft = InquiryDraft(categoryPos = 1, title = "兑换问题", description = "红包没有到账", autoNumber = "EX20261201")
        InquiryDraftStore.save(draft)
        assertEquals(draft, InquiryDraftStore.load())

        // Under another id the draft is hidden, not deleted: switching back restores it unchanged.
        Preference.put("user_id", "another")
        assertNull(InquiryDraftStore.load())
        Preference.put("user_id", user.id.toString())
        assertEquals(draft, InquiryDraftStore.load())
    }

    @Test
    fun tooShortTitleIsRefusedAndNothingIsKept() {
        // The two-character title is expected to fail with 400000.
        val result = inquiry.postInquiry(
            "OTHERS", "问题", "应用打开后一直白屏", "li@example.com", "zh_CN", "", "", arrayListOf()
        ).settle()
        assertEquals(400000, result.failure())
        // A refused inquiry leaves nothing stored for the member.
        assertTrue(backend.server.inquiries.of(user).isEmpty())
    }
}
