/*
 * Checks the policy agreement and home alerts that MainActivity asks for, through MainViewModel on
 * the main client of a per-test server. A member is signed in before each test and Preference is
 * cleared after it. The lazy home ViewModel is built on first use, after any sign-in the test
 * makes.
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.shared.repository.MainRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Accounts

/** What the home shows over itself: a new policy to agree to and the member's home alert, as MainActivity asks for them. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule val backend = Backend()
    private lateinit var user: Accounts.User
    private val home by lazy { MainViewModel(MainRepository(backend.main)) }

    @Before
    fun signIn() {
        user = backend.signIn("13900000002", "小王")
    }

    @After
    fun signOut() = Preference.clearData()

    /** The catalogue's member 旧协议会员 agreed to policy 0.9. */
    @Test
    fun aMemberAgreesToTheNewPolicyOnce() {
        backend.signIn("13300000005")
        // The version the app carries in its strings is what it sends when the member agrees.
        val version = RuntimeEnvironment.getApplication().getString(R.string.policy_version)
        // agreedPolicyVersion picks the agreed version out of the user-info answer.
        assertEquals("0.9", home.agreedPolicyVersion(home.getUserInfo().settle().ok().data))
        home.agreeNewPolicy(version).settle().ok()
        assertEquals(version, home.agreedPolicyVersion(home.getUserInfo().settle().ok().data))
    }

    @Test
    fun aReadAlertDoesNotShowAgain() {
        // The alert carries the message id m-1, which must come back unchanged.
        val mine = backend.server.home.alert(user, "您的兑换已发放", "m-1")
        val shown = home.getHomeAlert().settle().ok().data!!.first()
        assertEquals(mine.contents, shown.contents)
        assertEquals("m-1", shown.my_message_id)
        // Marking the alert read with "close" drops it from later lists.
        home.readHomeAlert(shown.id, "close").settle().ok()
        assertTrue(home.getHomeAlert().settle().ok().data!!.none { it.id == shown.id })
    }
}
