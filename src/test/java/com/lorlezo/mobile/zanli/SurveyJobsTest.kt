/*
 * Signs in a new user before each test, offers surveys to that user in the backend's survey store,
 * and then calls the view models, the main API or the launched app. The results are compared with
 * what the store recorded. Days are simulated by giving the store a clock offset from now.
 * rewardStatus() both fetches the quickpoll reward status and publishes it to
 * ZeroPointStateNotifier, which is reset before each test. Two tests launch the whole app on a
 * Device, pull the list down, and poll until the refresh header settles.
 */
package com.lorlezo.mobile.zanli

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apprunner.Device
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.repository.SurveyCoverRepository
import com.lorlezo.shared.repository.SurveyListRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.viewmodel.SurveyListViewModel
import com.lorlezo.shared.zeropoint.RewardStatus
import com.lorlezo.shared.zeropoint.ZeroPointData
import com.lorlezo.shared.zeropoint.ZeroPointStateNotifier
import com.lorlezo.shared.zeropoint.ZeroPointSurveyGaugeView
import com.lorlezo.shared.zeropoint.formatQuickpollPointLabel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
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
import org.robolectric.RuntimeEnvironment
import stubserver.Accounts
import stubserver.Surveys
import java.time.Clock
import java.time.Duration

/** The survey jobs (list, delete, start answering) and the zero-point rules, over Retrofit against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SurveyJobsTest {
    @get:Rule val backend = Backend(catalogue = false)
    /**
     * Set by signIn before every test; offer, answers and zeroPointPolicy all take it to pick this
     * user's data.
     */
    private lateinit var user: Accounts.User
    private val list by lazy { SurveyListViewModel(SurveyListRepository(backend.main)) }
    private val cover by lazy { SurveyCoverViewModel(SurveyCoverRepository(backend.main)) }

    /** Signs in by password as the app does and keeps the token where the app's interceptor reads it. */
    @Before
    fun signIn() {
        user = backend.signIn("13900000001", "小李")
        // ZeroPointStateNotifier is reached statically, so its state would otherwise carry from
        // one test into the next.
        ZeroPointStateNotifier.reset()
    }

    @After
    fun signOut() = Preference.clearData()

    /**
     * Offers one survey to the signed-in user with fixed points and length. cost switches
     * point_type from "bonus" to "business", which these tests treat as a cost survey. Returns the
     * stored survey, whose id, survey_number and entry_link are compared later.
     */
    private fun offer(kind: Surveys.Kind, title: String, cost: Boolean = false) =
        backend.server.surveys.offer(user, kind, Surveys.Survey().apply {
            this.title = title; complete_point = 300; screenout_point = 10; quotafull_point = 20; loi = 15
            point_type = if (cost) "business" else "bonus"
        })

    /**
     * Replaces the store's clock rather than adding to it, so later(8) followed by later(11) means
     * day 11, not day 19.
     */
    private fun later(days: Long) {
        backend.server.surveys.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(days))
    }

    /**
     * Blocks on the API call and publishes the result, so the gauge view and
     * consumePendingGaugeFillAnim work from the same data the test asserts on.
     */
    private fun rewardStatus(): ZeroPointData =
        runBlocking { backend.main.getQuickpollRewardStatus().data!! }.also { ZeroPointStateNotifier.setData(it) }

    @Test
    fun surveyListComesFromTheServerAndLosesADeletedSurvey() {
        offer(Surveys.Kind.PROFILE, "个人资料")
        offer(Surveys.Kind.USER_AGREEMENT, "参与同意")
        val kept = offer(Surveys.Kind.SURVEY, "日常消费调查")
        val deleted = offer(Surveys.Kind.SURVEY, "饮料调查")
        offer(Surveys.Kind.SYNC, "同步调查")

        // One list response is split by kind into profiles, user agreements and surveys, while
        // sync surveys need their own call.
        val set = list.getSurveyList().settle().ok().data!!
        assertEquals(listOf("个人资料"), set.profiles.map { it.title })
        assertTrue(set.user_agreements.single().is_user_agreement)
        assertEquals(listOf("日常消费调查", "饮料调查"), set.surveys.map { it.title })
        assertEquals(listOf("同步调查"), list.getSyncSurveyList().settle().ok().data!!.map { it.title })

        list.deleteSurvey(deleted.id).settle().ok()
        assertEquals(listOf(kept.id), list.getSurveyList().settle().ok().data!!.surveys.map { it.id })
    }

    /** The survey tab's list, pulled down again and again (on the runner's screen, tall enough for a full pull): each pull shows what the server offers by then. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun pullingTheSurveyListDownRefreshesItEachTime() {
        // Set before the Device launches the app, so the app's requests go to the backend's
        // server.
        Config.baseUrl = backend.server.baseUrl()
        val device = Device().launch()
        // The "[dialog]" marker in the screen texts means a dialog covers the list; back closes it
        // so the swipe reaches the list.
        if (device.texts().contains("[dialog]")) device.back()
        val header = { device.top().findViewById<SmartRefreshLayout>(R.id.refreshLayout).state }
        listOf("饮料调查", "出行调查").forEach { title ->
            offer(Surveys.Kind.SURVEY, title)
            device.swipe("refreshLayout", "down")
            // Polls up to 150 times with pass(20) until the new title is shown and the header is
            // back to None; only then is the pull treated as finished.
            repeat(150) { if (!device.texts().contains(title) || header() != RefreshState.None) device.pass(20) }
            assertTrue(device.texts(), device.texts().contains(title))
        }
    }

    /** A pull binds the rows anew: the user agreement's row, which has no category, shows no tag, nor the cost survey's of a row it may reuse. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun aRefreshedUserAgreementRowShowsNoCategoryTag() {
        offer(Surveys.Kind.PROFILE, "个人资料")
        backend.server.surveys.offer(user, Surveys.Kind.USER_AGREEMENT, Surveys.Survey().apply { title = "参与同意"; loi = 1 })
        offer(Surveys.Kind.SURVEY, "饮料调查", cost = true)
        listOf("出行调查", "网购调查", "手机调查", "早餐调查").forEach { offer(Surveys.Kind.SURVEY, it) }
        Config.baseUrl = backend.server.baseUrl()
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        val header = { device.top().findViewById<SmartRefreshLayout>(R.id.refreshLayout).state }
        // Finds the laid-out row with the given title and returns its category text. It returns
        // "no tag" when the tag view is hidden, or null when no such row is laid out yet.
        val category = { title: String ->
            val rows = device.top().findViewById<RecyclerView>(R.id.recyclerView)
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text == title }
                ?.findViewById<TextView>(R.id.tv_category)?.let { if (it.isShown) it.text.toString() else "no tag" }
        }
        // Waits for the first load to bind the cost survey's row, so the pull that follows rebinds
        // rows that already exist.
        repeat(150) { if (category("饮料调查") == null) device.pass(20) }
        device.swipe("refreshLayout", "down")
        repeat(150) { if (header() != RefreshState.None || category("参与同意") == null) device.pass(20) }
        assertEquals("消费调查", category("饮料调查"))
        assertEquals("no tag", category("参与同意"))
    }

    @Test
    fun startingAnAnswerIsRecordedAndGivesTheAnswerUrl() {
        val survey = offer(Surveys.Kind.SURVEY, "消费调查", cost = true)
        // Here startAnswer is passed true, and the recorded answer has duringCountdown set. The
        // link must be the survey's entry_link plus "?respondent=" and that answer's respondent
        // id.
        val link = cover.startAnswer(survey.survey_number, true).settle().ok().data!!.entry_link
        val answer = backend.server.surveys.answers(user).single()
        assertEquals(survey.entry_link + "?respondent=" + answer.respondentId, link)
        assertTrue(answer.duringCountdown)
        assertEquals("STARTED", list.getSurveyList().settle().ok().data!!.surveys.single().answer_status)
    }

    @Test
    fun aFinishedCostSurveySetsTheExpenseTime() {
        // Before any cost survey is finished, the time comes back as an empty string, not null.
        assertEquals("", list.getLastFinishedExpenseSurveyTime().settle().ok().data!!.last_finished_time)
        val survey = offer(Surveys.Kind.SURVEY, "消费调查", cost = true)
        cover.startAnswer(survey.survey_number).settle().ok()
        // Finishing by respondent id with "complete" drops the survey from the list and records
        // its id and a time as the last finished expense survey.
        backend.server.surveys.finish(backend.server.surveys.answers(user).single().respondentId, "complete")
        assertTrue(list.getSurveyList().settle().ok().data!!.surveys.isEmpty())
        val time = list.getLastFinishedExpenseSurveyTime().settle().ok().data!!
        assertEquals(survey.id, time.id)
        assertTrue(time.lastFinishedExpenseSurveyTime.isNotEmpty())
    }

    @Test
    fun nudgesFollowTheDaysWithoutACostSurveyAndObeySnoozeAndClose() {
        // Trace of the nudge: none on day 0, shown on day 8, hidden by a snooze, back on day 11,
        // hidden by a close on day 15, and back by day 22. Only these points are pinned; the exact
        // thresholds are in the store.
        assertFalse(rewardStatus().shouldShowNudge())
        later(8)
        assertTrue(rewardStatus().shouldShowNudge())
        runBlocking { backend.main.snoozeQuickpollRewardNudge() }
        assertFalse(rewardStatus().shouldShowNudge())
        later(11)
        assertTrue(rewardStatus().shouldShowNudge())
        later(15)
        runBlocking { backend.main.closeQuickpollRewardNudge() }
        assertFalse(rewardStatus().shouldShowNudge())
        later(22)
        assertTrue(rewardStatus().shouldShowNudge())
    }

    @Test
    fun zeroPointNoticeShowsOnceAndACostSurveyRecoversTheGauge() {
        val survey = offer(Surveys.Kind.SURVEY, "消费调查", cost = true)
        // Thirty days on, the status is ZERO_POINT and the notice is due. The offered cost survey
        // is the one to open, and the label for 50 points shows 0.
        later(30)
        val zero = rewardStatus()
        assertEquals(RewardStatus.ZERO_POINT, zero.getRewardStatus())
        assertTrue(zero.shouldShowZeroPointNotice())
        assertEquals(survey.id, zero.getOpenableCostSurvey()!!.id)
        assertEquals("0积分", formatQuickpollPointLabel(RuntimeEnvironment.getApplication(), 50))
        // The confirmation is kept by the server, so the next fetched status no longer asks for
        // the notice.
        runBlocking { backend.main.confirmZeroPointNotice() }
        assertFalse(rewardStatus().shouldShowZeroPointNotice())

        cover.startAnswer(survey.survey_number).settle().ok()
        backend.server.surveys.finish(backend.server.surveys.answers(user).single().respondentId, "complete")
        // After the cost survey completes, the status is ELIGIBLE at 100 percent, a gauge fill
        // animation is pending in the notifier, and the label shows the full 50 again.
        val recovered = rewardStatus()
        assertEquals(RewardStatus.ELIGIBLE, recovered.getRewardStatus())
        assertEquals(100, recovered.getGaugePercent())
        assertTrue(ZeroPointStateNotifier.consumePendingGaugeFillAnim())
        assertEquals("50积分", formatQuickpollPointLabel(RuntimeEnvironment.getApplication(), 50))
    }

    @Test
    fun aDisabledPolicyShowsNoNoticeOrNudge() {
        // With the policy switched off for this user, neither the notice nor the nudge shows even
        // 40 days later.
        backend.server.surveys.zeroPointPolicy(user, false)
        later(40)
        val off = rewardStatus()
        assertFalse(off.isPolicyEnabled())
        assertFalse(off.shouldShowZeroPointNotice() || off.shouldShowNudge())
    }

    @Test
    fun gaugeViewShowsTheLevelOfTheServersPercent() {
        val gauge = ZeroPointSurveyGaugeView(RuntimeEnvironment.getApplication())
        val title = { gauge.findViewById<TextView>(R.id.tv_benefits).text.toString() }
        // Trace of the title: full on day 0, 50% on day 10, 30% on day 20, and the collecting
        // label on day 29 with 4% as progress. Each step feeds the view a freshly fetched status.
        gauge.onZeroPointStateChanged(rewardStatus())
        assertEquals("参与度已满", title())
        later(10)
        gauge.onZeroPointStateChanged(rewardStatus())
        assertEquals("参与度 50%", title())
        later(20)
        gauge.onZeroPointStateChanged(rewardStatus())
        assertEquals("参与度 30%", title())
        later(29)
        gauge.onZeroPointStateChanged(rewardStatus())
        assertEquals("参与度收集中", title())
        assertEquals("4%", gauge.findViewById<TextView>(R.id.tv_progress).text.toString())
    }
}
