/*
 * Drives the zanli sign-in, sign-up and friends ViewModels against the server that the Backend
 * rule starts for each test. Verification codes are read straight from the server's account store
 * with lastCode. Each ViewModel is built lazily, so it exists only after the rule's before() has
 * created the Retrofit services. Each call is waited on with settle() and then checked with ok()
 * or failure(). The @After clears Preference, so a token stored by one test cannot act in the
 * next.
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.repository.ZLMyFriendsRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.repository.MyFriendsRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.MyFriendsViewModel
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

    /**
     * Signs up with fixed profile fields and the given bind token, which comes from
     * backend.verifyMobile for the same number. It returns the settled result, so the caller
     * chooses between ok() and failure().
     */
    private fun signUp(name: String, bindToken: String) =
        signup.signUp(name, "1", "1995-05-05", 110100, "", bindToken, null, null, "1", "device-1").settle()

    @After fun signOut() = Preference.clearData()

    @Test
    fun signsInByMobileCodeOnceSignedUp() {
        signUp("小红", backend.verifyMobile("13800000003")).ok()
        // verifyMobile already sent and used one code for this number, so a fresh one is sent
        // here, and lastCode then reads the newest.
        login.sendMobileCode("", "sign-in", "13800000003", "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode("13800000003")
        val result = identification.verifyCodeForMobileLogin("13800000003", code, "", "").settle().ok()
        // A registered number verified by code must give exactly this meta code along with an
        // authorization token.
        assertEquals(201000, result.meta.code)
        assertNotNull(result.data!!.authorization_token)
    }

    /** The catalogue's 积分会员 has a code; on its friends list a friend shows the day they signed up, not the day they entered it. */
    @Test
    fun aFriendsSignUpDateIsTheirOwn() {
        val friends = MyFriendsViewModel(MyFriendsRepository(backend.main))
        backend.signIn("13300000002")
        // The inviter is signed in here, so this reads the inviter's own invitation code.
        val code = friends.myInvitationInfo.settle().ok().data!!.invitation_code!!
        // Storing the new member's token makes postMyInviter below run as that member, entering
        // the inviter's code.
        Preference.put("x-authorization", signUp("小青", backend.verifyMobile("13800000005")).ok().data!!.authorization_token!!)
        // Taken after sign-up and before the code is posted. A signup_date earlier than this
        // instant can only be the sign-up time, not the time the code was entered.
        val codeEntered = Instant.now()
        friends.postMyInviter(code).settle().ok()

        // Signing in again replaces the stored token, so the friends list is read as the inviter.
        backend.signIn("13300000002")
        val friend = ZLMyFriendsViewModel(ZLMyFriendsRepository(backend.zanli)).getMyFriends(1, 20).settle().ok().data!!.single()
        assertEquals("小青", friend.username)
        // The raw date string doubles as the assertion message, so a failure shows the value the
        // server sent.
        assertTrue(friend.signup_date, Instant.parse(friend.signup_date).isBefore(codeEntered))
    }

    @Test
    fun emailCodeLeadsToMobileIdentification() {
        login.getCodeForEmailLogin("a@example.com", "device-1", "zh_CN", "").settle().ok()
        val code = backend.server.accounts.lastCode("a@example.com")
        val result = login.verifyCodeForEmailLogin("a@example.com", code).settle().ok()
        // An address with no account gives this meta code and an email bind token instead of an
        // authorization token.
        assertEquals(200002, result.meta.code)
        assertNotNull(result.data!!.email_bind_token)
    }
}
