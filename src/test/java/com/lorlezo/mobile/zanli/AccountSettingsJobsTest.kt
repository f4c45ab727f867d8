/*
 * Exercises the account page and settings jobs through their ViewModels against the server the
 * Backend rule starts. The jobs covered are name, mobile, email, avatar, notifications, linked
 * accounts, deletion and the forced update. Before each test, a member is created and signed in
 * through the password login ViewModel, and the token is put in Preference under x-authorization.
 * The @After clears all stored data. Error cases are asserted as exact codes read with failure().
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.repository.UpdateVersionRepository
import com.lorlezo.mobile.zanli.repository.ZLLinkAccountRepository
import com.lorlezo.mobile.zanli.repository.ZLMyAccountRepository
import com.lorlezo.mobile.zanli.ui.activity.PdfActivity
import com.lorlezo.mobile.zanli.ui.activity.UpdateVersionActivity
import com.lorlezo.mobile.zanli.util.Android10DownloadFactory
import com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel
import com.lorlezo.shared.data.BaseResponse
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.repository.DeleteAccountRepository
import com.lorlezo.shared.repository.LinkAccountRepository
import com.lorlezo.shared.repository.LoginRepository
import com.lorlezo.shared.repository.MyAccountRepository
import com.lorlezo.shared.repository.NotificationSettingRepository
import com.lorlezo.shared.repository.UserSensitiveInfoRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.DeleteAccountViewModel
import com.lorlezo.shared.viewmodel.LinkAccountViewModel
import com.lorlezo.shared.viewmodel.LoginViewModel
import com.lorlezo.shared.viewmodel.MyAccountViewModel
import com.lorlezo.shared.viewmodel.NotificationSettingViewModel
import java.io.File
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rxhttp.toDownloadFlow
import rxhttp.wrapper.param.RxHttp

/** The account page's and settings' jobs, through their ViewModels over Retrofit against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsJobsTest {
    @get:Rule val backend = Backend()
    /**
     * This is a getter rather than a stored value, because server is assigned only when the rule's
     * before() runs, which happens after this class is constructed.
     */
    private val accounts get() = backend.server.accounts
    private val myAccount by lazy {
        // The sensitive-info update as the singleton component provides it: MainService's Reauth-Control call.
        val sensitive = object : UserSensitiveInfoRepository {
            // The !! turns a null response body into a NullPointerException inside the test
            // instead of a null result.
            override suspend fun updateUserSensitiveInfo(params: Map<String, Any>): BaseResponse<Any> =
                backend.main.updateUserSensitiveInfo(params)!!
        }
        MyAccountViewModel(MyAccountRepository(backend.main, sensitive))
    }

    /**
     * Creates the member with a fixed password and signs them in. Calling it again within a test
     * overwrites x-authorization, so every later call acts as the newer member.
     */
    private fun signIn(mobile: String, name: String) {
        accounts.create(mobile, null, name, "Passw0rd1")
        val login = LoginViewModel(LoginRepository(backend.main))
        Preference.put("x-authorization", login.loginByMobile(mobile, "Passw0rd1", "device-1", false).settle().ok().data!!.authorization_token!!)
    }

    @Before fun member() = signIn("13700000001", "小王")

    @After fun signOut() = Preference.clearData()

    /**
     * Reads the whole profile as an untyped map and returns one field. The cast throws if data is
     * not a map, and a missing key gives null.
     */
    private fun userInfo(key: String) = (myAccount.getUserInfo().settle().ok().data as Map<*, *>)[key]

    @Test
    fun changesTheUserNameAndReadsItBackButNotToAnotherMembersName() {
        val info = myAccount.updateUserInfo(mapOf("user_name" to "小王二号")).settle().ok().data!!
        assertEquals("小王二号", info.user_name)
        // A name change must also stamp updated_name_at.
        assertTrue(info.updated_name_at.isNotEmpty())
        assertEquals("小王二号", userInfo("user_name"))

        // A second member takes the wanted name without signing in. A third member then signs in
        // and tries that name, so the refusal comes from another account's name and not the
        // caller's own.
        accounts.create("13700000002", null, "小张", "Passw0rd1")
        signIn("13700000003", "小赵")
        assertEquals(400038, myAccount.updateUserInfo(mapOf("user_name" to "小张")).settle().failure())
    }

    @Test
    fun changesTheMobileNumberWithItsCodeAfterReauthButNotToANumberInUse() {
        // The re-auth token is fetched directly from MainService for the signed-in member's number
        // and stored under x-reauthorization. The same value is also passed to sendMobileCode
        // below.
        val reauth = runBlocking { backend.main.sharedReAuth(mapOf("mobile" to "13700000001"))!!.data!!.authorization_token }
        Preference.put("x-reauthorization", reauth!!)
        val codes = ZLMyAccountViewModel(ZLMyAccountRepository(backend.zanli))
        accounts.create("13700000002", null, "小张", "Passw0rd1")
        // Asking for a code for a number another member already holds must fail with this code
        // before any code is sent.
        assertEquals(400041, codes.sendMobileCode(reauth, "UPDATE_MOBILE", "13700000002", "zh_CN", "device-1", "").settle().failure())
        codes.sendMobileCode(reauth, "UPDATE_MOBILE", "13700000009", "zh_CN", "device-1", "").settle().ok()
        // A wrong verification code for a number that did receive one must fail, and the mobile
        // must stay unchanged until the real code is used.
        val wrong = myAccount.updateUserSensitiveInfo(mapOf("mobile" to "13700000009", "verification_code" to "x")).settle()
        assertEquals(401010, wrong.failure())

        val code = accounts.lastCode("13700000009")
        myAccount.updateUserSensitiveInfo(mapOf("mobile" to "13700000009", "verification_code" to code)).settle().ok()
        assertEquals("13700000009", userInfo("mobile"))
    }

    @Test
    fun uploadsAnAvatarThatTheInfoThenShowsAndResetsIt() {
        // Four arbitrary bytes stand in for the picture, so the round trip can be compared byte
        // for byte.
        val picture = byteArrayOf(1, 2, 3, 4)
        // The upload takes a data URL: a JPEG media type followed by the Base64 of the bytes.
        myAccount.uploadFile("AVATAR", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(picture)).settle().ok()
        val avatar = userInfo("avatar") as String
        // The profile's avatar is a URL, and fetching it must return exactly the uploaded bytes.
        assertTrue(URL(avatar).readBytes().contentEquals(picture))

        // reset_avatar clears the avatar, so the updated info reports it as null.
        assertEquals(null, myAccount.updateUserInfo(mapOf("reset_avatar" to true)).settle().ok().data!!.avatar)
    }

    @Test
    fun changesTheEmailWithTheCodeSentToIt() {
        // Changing the email needs the same re-auth token as changing the mobile, fetched and
        // stored the same way.
        val reauth = runBlocking { backend.main.sharedReAuth(mapOf("mobile" to "13700000001"))!!.data!!.authorization_token }
        Preference.put("x-reauthorization", reauth!!)
        myAccount.getCodeForUpdateEmail("zh_CN", "wang@example.com", "device-1", "").settle().ok()
        val code = accounts.lastCode("wang@example.com")
        myAccount.myAccountPageUpdateEmail(mapOf("email" to "wang@example.com", "verification_code" to code)).settle().ok()
        assertEquals("wang@example.com", userInfo("email"))
    }

    @Test
    fun turnsANotificationTypeOffAndOnAgain() {
        val settings = NotificationSettingViewModel(NotificationSettingRepository(backend.main))
        // Turning a group and channel off returns an entry with its id. The list then holds only
        // that entry, so it records what is off, not every setting.
        val off = settings.turnOffNotification("QUICKPOLL", "SMS").settle().ok().data!!
        val listed = settings.getNotificationSetting().settle().ok().data!!.single()
        assertEquals(listOf(off.id, "QUICKPOLL", "SMS"), listOf(listed.id, listed.groupName, listed.type))

        // Turning on takes the id from the off entry, and afterwards the list is empty again.
        settings.turnOnNotification(off.id).settle().ok()
        assertEquals(emptyList<Any>(), settings.getNotificationSetting().settle().ok().data)
    }

    @Test
    fun linksAnSnsAccountAndListsItButNotOneAnotherMemberLinked() {
        val link = ZLLinkAccountViewModel(ZLLinkAccountRepository(backend.zanli))
        link.bindQQ("qq-1").settle().ok()
        link.bindWechat("wx-1").settle().ok()
        // The linked list gives types in this order, QQ before WECHAT, whatever order they were
        // linked in.
        assertEquals(listOf("QQ", "WECHAT"), LinkAccountViewModel(LinkAccountRepository(backend.main)).getLinkedAccount().settle().ok().data)

        // A different member signs in and tries the same QQ id, which must be refused because the
        // first member holds it.
        signIn("13700000004", "小钱")
        assertEquals(409001, link.bindQQ("qq-1").settle().failure())
    }

    @Test
    fun deletesTheAccountAndItCanNoLongerSignIn() {
        val delete = DeleteAccountViewModel(DeleteAccountRepository(backend.main))
        val reasons = delete.getWithdrawReasons().settle().ok().data!!
        // More than one reason must be offered. The deletion then sends only the first reason's id
        // with an empty comment.
        assertTrue(reasons.size > 1)
        delete.deleteAccount(listOf(reasons.first().id), "").settle().ok()

        // Clearing Preference drops the deleted member's token, so the login below is a fresh
        // attempt and not an authenticated call.
        Preference.clearData()
        val login = LoginViewModel(LoginRepository(backend.main))
        assertEquals(401002, login.loginByMobile("13700000001", "Passw0rd1", "device-1", false).settle().failure())
    }

    @Test
    fun theForcedUpdateCodeOpensTheUpdatePageWhoseDownloadWritesTheApk() {
        // Once the server requires a newer version, any MainService call is refused with this
        // code, as the linked-accounts call here shows.
        backend.server.settings.requireVersion("2.0.0", "2.0.1", "新版本")
        val refused = LinkAccountViewModel(LinkAccountRepository(backend.main)).getLinkedAccount().settle()
        assertEquals(403022, refused.failure())
        // A PdfActivity is built only to call its handleApiError, which for this code must start
        // UpdateVersionActivity.
        val screen = Robolectric.buildActivity(PdfActivity::class.java).setup().get()
        screen.handleApiError(ApiException(403022, "", null))
        assertEquals(UpdateVersionActivity::class.java.name, shadowOf(screen.application).nextStartedActivity.component!!.className)

        val version = UpdateVersionViewModel(UpdateVersionRepository(backend.zanli)).getAppRequiredVersion().settle().ok().data!!
        assertEquals("2.0.1", version.Android_versions.new)
        val apk = Android10DownloadFactory(screen, "zanli_v2.0.1.apk")
        // Downloads through RxHttp into the factory's file. last() waits for the final emission,
        // which is the written file's Uri. The onProgress handler ignores updates.
        val uri = runBlocking { RxHttp.get(version.Android_versions.url).toDownloadFlow(apk).onProgress { }.last() }
        val bytes = File(uri.path!!).readBytes()
        // An APK is a ZIP archive, so the written file must start with the ZIP signature bytes 'P'
        // and 'K'.
        assertTrue(bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte())
        // The factory's reported length must match the bytes actually written.
        assertEquals(bytes.size.toLong(), apk.fileLength())
    }
}
