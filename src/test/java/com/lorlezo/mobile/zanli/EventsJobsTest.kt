/*
 * Drives the events tab's ViewModels, and in some tests the launched app through apprunner.Device,
 * against a server whose state the tests read and change directly: events, the events clock,
 * members' points and history. Before each test a member is signed in, and afterwards Preference
 * is cleared. The ViewModels are lazy, so each is built on first use after that sign-in. later()
 * moves the events clock so that check-in days and announcement dates pass without waiting, and
 * event() seeds events dated relative to now. The UI tests poll with a bounded repeat and
 * device.pass until a text or the dot settles, then assert once.
 */
package com.lorlezo.mobile.zanli

import android.view.View
import apprunner.Device
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.mobile.zanli.repository.ZLMyFriendsRepository
import com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.data.CheckInData
import com.lorlezo.shared.repository.CheckInRepository
import com.lorlezo.shared.ui.fragment.CheckInFragment
import com.lorlezo.shared.repository.LuckyDrawRepository
import com.lorlezo.shared.repository.MyFriendsRepository
import com.lorlezo.shared.repository.OngoingEventDetailRepository
import com.lorlezo.shared.repository.OngoingEventRepository
import com.lorlezo.shared.repository.WinnerAnnouncementDetailRepository
import com.lorlezo.shared.repository.WinnerAnnouncementRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.CheckInViewModel
import com.lorlezo.shared.viewmodel.LuckyDrawViewModel
import com.lorlezo.shared.viewmodel.MyFriendsViewModel
import com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel
import com.lorlezo.shared.viewmodel.OngoingEventViewModel
import com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel
import com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.Events
import stubserver.StubServer
import java.time.Clock
import java.time.Duration
import java.time.Instant

/** The events tab's jobs (check-in, lucky draw, ongoing events, announcements, friends) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventsJobsTest {
    /**
     * JUnit builds the test class once per test method, so each test gets a fresh rule and server
     * state does not carry over; main and zanli are the two clients the repositories are built on.
     */
    @get:Rule val backend = Backend()
    /**
     * Set by signIn and read back to check points, the point history and the member id in URLs.
     */
    private lateinit var user: Accounts.User
    private val checkIn by lazy { CheckInViewModel(CheckInRepository(backend.main)) }
    private val luckyDraw by lazy { LuckyDrawViewModel(LuckyDrawRepository(backend.main)) }
    private val friends by lazy { MyFriendsViewModel(MyFriendsRepository(backend.main)) }

    @Before
    fun signIn() {
        user = backend.signIn("13900000011", "小王")
    }

    @After
    fun signOut() = Preference.clearData()

    /**
     * Always offsets from the system clock, not from the last offset, so later(1) called twice
     * still means one day ahead; the server then sees tomorrow for check-ins and announcement
     * dates.
     */
    private fun later(days: Long) {
        backend.server.events.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(days))
    }

    /**
     * Offsets are days from now, so event("E1", -1, 5, 10) began yesterday, ends in five days and
     * is announced in ten; id doubles as number, and the event object add() returns can still be
     * edited after it is added.
     */
    private fun event(id: String, fromDays: Long, toDays: Long, announceDays: Long) =
        backend.server.events.add(Events.Event().apply {
            this.id = id; number = id; title = "活动$id"; url = "https://events.example/$id"; winner_count = 1
            event_period_from = Instant.now().plus(Duration.ofDays(fromDays)).toString()
            event_period_to = Instant.now().plus(Duration.ofDays(toDays)).toString()
            winner_announcement_date = Instant.now().plus(Duration.ofDays(announceDays)).toString()
        })

    /** The events tab's dot marks ongoing events the member has not seen: once seen on their page, it leaves. */
    @Test
    fun theEventsDotLeavesOnceTheOngoingEventsAreSeen() {
        // Set before launch so the app's calls reach this test's server.
        Config.baseUrl = backend.server.baseUrl()
        val device = Device().launch()
        // A start-up dialog, when present, would cover the tab bar.
        if (device.texts().contains("[dialog]")) device.back()
        device.click("活动")
        // Looks up the top activity on every call, so the check follows whichever screen is in
        // front; tab 0's message view is the dot.
        val dot = { device.top().findViewById<CommonTabLayout>(com.lorlezo.shared.R.id.tab).getMsgView(0).visibility == View.VISIBLE }
        // Waits up to 100 passes for the dot to appear, then the assert decides.
        repeat(100) { if (!dot()) device.pass(20) }
        assertTrue(dot())
        // The shortcut tab 活动 (above the home's own tab of that name): the ongoing events.
        device.click("活动")
        // This title is not seeded by the test, so the list has loaded only once the server's own
        // event shows.
        repeat(100) { if (!device.texts().contains("春季出行调查有奖活动")) device.pass(20) }
        device.click("春季出行调查有奖活动")
        // Back to the list after opening the event, which should clear the dot.
        device.back()
        repeat(100) { if (dot()) device.pass(20) }
        assertFalse(dot())
    }

    /** The launcher's app on the events tab's shortcut 活动, once its ongoing events have loaded. */
    private fun ongoingEvents(): Device {
        Config.baseUrl = backend.server.baseUrl()
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        // The first click is the home's own tab and the second is the shortcut tab of the same
        // name.
        device.click("活动")
        device.click("活动")
        // Returns after at most 100 passes even if the list never loads, so callers make their own
        // assert.
        repeat(100) { if (!device.texts().contains("春季出行调查有奖活动")) device.pass(20) }
        return device
    }

    /** The ongoing events show even when the first page of winner announcements below them fails. */
    @Test
    fun theOngoingEventsShowWhenTheAnnouncementsFail() {
        // Only the announcements path fails, with code 500000, so the events request still
        // succeeds.
        backend.server.check { if (it.path == "/winning-announcements") throw StubServer.Fail(500000, "unavailable") }
        val device = ongoingEvents()
        assertTrue(device.texts().contains("春季出行调查有奖活动"))
    }

    /** An event for members of 55 to 65 reads 55-65岁 on the list and on its page, not 55 and over. */
    @Test
    fun anEventForAnAgeRangeShowsBothBounds() {
        // The bounds are set on the object add() returned, after it was added, so the server must
        // read that same object.
        event("E5", -1, 5, 10).apply { age_min = 55; age_max = 65 }
        val device = ongoingEvents()
        // The announcements' title row is below E5's row with its tags.
        device.scroll("中奖公告")
        // Passing the screen text as the message shows what was visible when the assert fails.
        assertTrue(device.texts(), device.texts().contains("55-65岁"))
        device.click("活动E5")
        repeat(100) { if (!device.texts().contains("55-65岁")) device.pass(20) }
        // Both bounds must be present and the open-ended label absent.
        assertTrue(device.texts(), device.texts().contains("55-65岁") && !device.texts().contains("55岁以上"))
    }

    @Test
    fun checkingInStampsTodayAndEarnsPoints() {
        // A freshly signed-in member has no stamp for today.
        assertFalse(checkIn.checkInData.settle().ok().data!!.check_in_today)
        val today = checkIn.check().settle().ok().data!!
        assertEquals(1, today.check_in_times)
        assertTrue(today.check_in_today)
        // Exact equality holds only if the member starts with no points.
        assertEquals(Events.CHECK_IN_POINTS, user.points)
        assertEquals("每日签到", user.pointHistory.single().title())
    }

    /** The stamp card as CheckInFragment draws the server's answer: which picture each of the nine day slots shows. */
    private fun stampCard(data: CheckInData): List<String> {
        // A real MainActivity hosts the fragment, so its binding and resources resolve.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        val fragment = CheckInFragment.newInstance()
        // commitNow creates the fragment's view at once, so mBinding exists before showUI runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list order is day 1 to day 9, matching the slot indexes asserted below.
        val card = fragment.mBinding.run { listOf(checkIn1, checkIn2, checkIn3, checkIn4, checkIn5, checkIn6, checkIn7, checkIn8, checkIn9) }
        fragment.showUI(card, data)
        // The Robolectric shadow records the resource id each drawable came from; its entry name
        // is what gets compared.
        return card.map { activity.resources.getResourceEntryName(shadowOf(it.drawable).createdFromResId) }
    }

    @Test
    fun theStampCardShowsTodaysStampOrTheNextSlotToStamp() {
        val today = checkIn.check().settle().ok().data!!
        // After the first check-in, slot 1 is stamped and slots 2 to 9 keep their default
        // pictures.
        assertEquals(listOf("img_checkin_paneo_stamp_day1") + (2..9).map { "img_checkin_paneo_default_day$it" }, stampCard(today))
        later(1)
        val tomorrow = checkIn.checkInData.settle().ok().data!!
        // One day on, index 1 (day 2) is highlighted as the next slot to stamp.
        assertEquals("img_checkin_paneo_highlight_day2", stampCard(tomorrow)[1])
        // A hand-built answer switches all nine slots to the other set of stamp pictures.
        assertEquals((1..9).map { "img_checkin_urvi_stamp_day$it" }, stampCard(CheckInData(20, true, false)))
    }

    @Test
    fun aSecondCheckInTheSameDayIsRefused() {
        checkIn.check().settle().ok()
        // A second check-in on the same server day fails with 409000 and adds no points.
        assertEquals(409000, checkIn.check().settle().failure())
        assertEquals(Events.CHECK_IN_POINTS, user.points)
        later(1)
        // After the clock moves a day, the count continues from 1 to 2.
        assertEquals(2, checkIn.check().settle().ok().data!!.check_in_times)
    }

    /** The catalogue's member 签到达人 holds a ticket and has checked in nine days in a row up to yesterday. */
    @Test
    fun drawingSpendsATicketAndTheTenthCheckInGivesOne() {
        // The member from @Before has no ticket, so the draw is refused before the test switches
        // member.
        assertEquals(403000, luckyDraw.drawTicket().settle().failure())
        // From here on, calls act for this catalogue member.
        val member = backend.signIn("13300000003")
        assertEquals(1, luckyDraw.luckyDraw.settle().ok().data!!.number_of_ticket)
        val drawn = luckyDraw.drawTicket().settle().ok().data!!
        val prize = drawn.prize!!
        assertEquals(0, drawn.number_of_ticket)
        assertEquals(prize.points, member.points)
        // The draw history holds just this one prize.
        assertEquals(listOf(prize.name), drawn.draws.map { it.name })
        // With the only ticket spent, the same refusal code returns.
        assertEquals(403000, luckyDraw.drawTicket().settle().failure())
        // Nine days in a row up to yesterday plus today makes ten, which grants a ticket.
        val tenth = checkIn.check().settle().ok().data!!
        assertEquals(10, tenth.check_in_times)
        assertTrue(tenth.get_ticket)
        assertEquals(1, luckyDraw.luckyDraw.settle().ok().data!!.number_of_ticket)
    }

    @Test
    fun joiningAnOngoingEventGivesItsPage() {
        // E1 is running; E0 ended two days ago and must not be listed.
        event("E1", -1, 5, 10)
        event("E0", -10, -2, 5)
        val list = OngoingEventViewModel(OngoingEventRepository(backend.main)).getOngoingEvents(1, 30, "zh_CN").settle().ok().data!!
        assertTrue(list.any { it.id == "E1" } && list.none { it.id == "E0" })
        val detail = OngoingEventDetailViewModel(OngoingEventDetailRepository(backend.main))
        assertFalse(detail.getOngoingEventDetail("E1", "zh_CN").settle().ok().data!!.is_participated)
        // Joining returns the event's url with the member id appended as a query parameter.
        assertEquals("https://events.example/E1?member=${user.id}", detail.participateEvent("E1").settle().ok().data!!.url)
        assertTrue(detail.getOngoingEventDetail("E1", "zh_CN").settle().ok().data!!.is_participated)
    }

    @Test
    fun anAnnouncementTellsAParticipantTheyWon() {
        // E2 ends in two days and is announced in four.
        event("E2", -1, 2, 4)
        OngoingEventDetailViewModel(OngoingEventDetailRepository(backend.main)).participateEvent("E2").settle().ok()
        val announcements = WinnerAnnouncementViewModel(WinnerAnnouncementRepository(backend.main))
        // Before the announcement date the event is not listed.
        assertTrue(announcements.getWinnerAnnouncements(1, 5, "zh_CN").settle().ok().data!!.none { it.id == "E2" })
        val detail = WinnerAnnouncementDetailViewModel(WinnerAnnouncementDetailRepository(backend.main))
        // Five days on is past the announcement date.
        later(5)
        assertEquals("E2", announcements.getWinnerAnnouncements(1, 5, "zh_CN").settle().ok().data!!.first().id)
        val announced = detail.getWinnerAnnouncementDetail("E2", "zh_CN").settle().ok().data!!
        assertTrue(announced.winnerlist_uploaded)
        // With winner_count 1 and one participant, that participant wins.
        assertEquals("WINNER", announced.result)
    }

    @Test
    fun enteringAFriendsCodeShowsTheInviterAndTheFriend() {
        // No code exists before the member's first check-in.
        assertNull(friends.myInvitationInfo.settle().ok().data!!.invitation_code)
        checkIn.check().settle().ok()
        val code = friends.myInvitationInfo.settle().ok().data!!.invitation_code!!
        // Entering one's own code is refused with 403021.
        assertEquals(403021, friends.postMyInviter(code).settle().failure())

        // A second member signs in and enters the first member's code.
        backend.signIn("13900000012", "小张")
        val mine = friends.postMyInviter(code).settle().ok().data!!
        assertEquals("小王", mine.inviter_username)
        // Once an inviter is bound, no other can be bound.
        assertFalse(mine.can_bind_inviter)

        // Changes back to the first member by logging in through the main client and storing the
        // token under x-authorization.
        Preference.clearData()
        Preference.put("x-authorization", runBlocking {
            backend.main.loginByMobile(mapOf("mobile" to "13900000011", "password" to "password1"))!!.data!!.authorization_token!!
        })
        // The friends list comes through the zanli client, not main.
        val list = ZLMyFriendsViewModel(ZLMyFriendsRepository(backend.zanli)).getMyFriends(1, 20).settle().ok()
        assertEquals(listOf("小张"), list.data!!.map { it.username })
        assertFalse(list.data!!.single().is_qualified_invitation)
    }
}
