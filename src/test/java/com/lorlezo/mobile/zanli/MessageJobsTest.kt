/*
 * Checks home notifications, messages, pushes and deep links through the app's view models,
 * receiver and activities. The Backend is built with catalogue = false, and the list assertions
 * expect exactly the entries each test adds with notify or post. @Before hands TheRouter this
 * test's application and signs a member in; @After clears preferences. The Robolectric shadows of
 * the notification manager and the application capture what the app posts or starts.
 */
package com.lorlezo.mobile.zanli

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorlezo.shared.receiver.NotificationReceiver
import com.lorlezo.shared.repository.HomeNotificationRepository
import com.lorlezo.shared.repository.MyMessageContentRepository
import com.lorlezo.shared.repository.MyMessageRepository
import com.lorlezo.shared.ui.activity.MyMessageContentActivity
import com.lorlezo.shared.ui.activity.NotificationActivity
import com.lorlezo.shared.ui.activity.UriProxyActivity
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.HomeNotificationViewModel
import com.lorlezo.shared.viewmodel.MyMessageContentViewModel
import com.lorlezo.shared.viewmodel.MyMessageViewModel
import com.lorlezo.mobile.zanli.ui.activity.SignupActivity
import com.therouter.setContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts

/** Home notifications, my messages, pushes and deep links, through the app's classes against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    /**
     * A fresh Backend for each test instance, built without the catalogue.
     */
    @get:Rule val backend = Backend(catalogue = false)
    private lateinit var user: Accounts.User
    /**
     * A getter, so it always returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications by lazy { HomeNotificationViewModel(HomeNotificationRepository(backend.main)) }

    @Before
    fun signIn() {
        // TheRouter keeps the first application it saw; each test has its own.
        setContext(app)
        // The signed-in member is the one the server's notify and post calls address.
        user = backend.signIn("13900000002", "小王")
    }

    @After
    fun signOut() = Preference.clearData()

    @Test
    fun notificationListKeepsOneReadAndLosesOneDeleted() {
        val server = backend.server.notifications
        // Three notifications are seeded: one is read, one deleted and one left alone.
        val read = server.notify(user, "SURVEY", "问卷奖励已发放", "POINT_HISTORY", null)
        val deleted = server.notify(user, "QUICKPOLL", "投票结果已公布", "QUICKPOLL_VOTE", "42")
        server.notify(user, "NOTICE", "系统维护通知", null, null)

        notifications.readHomeNotification(read.id).settle().ok()
        notifications.deleteHomeNotification(deleted.id).settle().ok()

        val page = notifications.getHomeNotification(1, 10).settle().ok()
        // The deleted one is gone, and the remaining two come newest first: the unread notice,
        // then the read survey one.
        assertEquals(listOf("系统维护通知", "问卷奖励已发放"), page.data!!.map { it.title })
        assertEquals(listOf(false, true), page.data!!.map { it.is_read })
        // Two items fit on one page of ten, so the pager's last page is 1.
        assertEquals(1, page.meta.pager!!.last)
    }

    @Test
    fun readAllWithAnEmptyIdAndClearAll() {
        val server = backend.server.notifications
        repeat(3) { server.notify(user, "NOTICE", "通知$it", null, null) }
        // An empty id marks every notification read. The id "all" deletes every one.
        notifications.readHomeNotification("").settle().ok()
        assertTrue(notifications.getHomeNotification(1, 10).settle().ok().data!!.all { it.is_read })
        notifications.deleteHomeNotification("all").settle().ok()
        assertEquals(0, notifications.getHomeNotification(1, 10).settle().ok().data!!.size)
    }

    @Test
    fun aMessageScreenOpenedWithoutAMessageIdCloses() {
        // Built without extras, the message screen finishes itself during setup.
        val screen = Robolectric.buildActivity(MyMessageContentActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPostedMessageIsListedAndOpensWithItsContent() {
        // post returns the message id, which the list and the content lookup use.
        val id = backend.server.notifications.post(user, "兑换成功", "您的兑换码：ABCD-1234")

        val list = MyMessageViewModel(MyMessageRepository(backend.main)).getMyMessages(1, 10).settle().ok().data!!
        assertEquals(listOf(id), list.map { it.id })
        val message = MyMessageContentViewModel(MyMessageContentRepository(backend.main)).getMyMessageContent(id).settle().ok().data!!
        assertEquals("兑换成功", message.title)
        assertEquals("您的兑换码：ABCD-1234", message.contents)
        // The home notification that comes with it opens this message.
        val notice = notifications.getHomeNotification(1, 10).settle().ok().data!!.single()
        // Link and identifier are compared as one pair.
        assertEquals("MY_MESSAGE_DETAIL" to id, notice.link to notice.content_identifier)
    }

    @Test
    fun aPushPostsANotificationWhoseTapIsTrackedAndOpensTheMessage() {
        // Its service is backend.main, so the tap report reaches the test server.
        val receiver = NotificationReceiver().apply { service = backend.main }
        val body = """{"title":"新消息","content":"您有一条新消息","ext":{"unique_id":"u-1","link":"MY_MESSAGE_DETAIL","content_identifier":"77"}}"""
        // handle is called directly with the receive action instead of sending a broadcast.
        receiver.handle(app, Intent(NotificationReceiver.ACTION_RECEIVE).putExtra("body", body))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("新消息", shadowOf(posted).contentTitle)
        // The tap is the intent saved in the notification's content PendingIntent. Handing it back
        // to the same receiver acts as the tap.
        val tap = shadowOf(posted.contentIntent).savedIntent
        receiver.handle(app, tap)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MyMessageContentActivity::class.java.name, opened.component!!.className)
        assertEquals("77", opened.getStringExtra("content_identifier"))
        // The tap is reported to the server without waiting, so this polls up to 200 times at 10
        // ms until a click is recorded.
        repeat(200) { if (backend.server.notifications.clicks.isEmpty()) Thread.sleep(10) }
        assertEquals("u-1", backend.server.notifications.clicks.single()["unique_id"])
    }

    @Test
    fun aDeepLinkOpensTheScreenItNames() {
        // The member signed in by @Before is still signed in here.
        open("zanli://app/notifications")
        // Signed in, the account service opens home and the linked screen comes last, on top of it.
        assertEquals(NotificationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignUpLinkSignedOutOpensTheWelcomeScreen() {
        // Clearing preferences signs out the @Before member before the link is opened.
        Preference.clearData()
        open("zanli://app/signup")
        assertEquals(SignupActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * The proxy is only created, not resumed, and must finish itself once it has dispatched the
     * link.
     */
    private fun open(link: String) {
        val proxy = Robolectric.buildActivity(UriProxyActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()
        assertTrue(proxy.isFinishing)
    }
}
