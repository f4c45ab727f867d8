/*
 * Tests exchange, re-authentication and the point, order and participation histories through the
 * app's ViewModels, each built on the main client of a per-test server. Points come only from
 * earnBySurvey. It starts a survey through SurveyCoverViewModel, then has the server finish the
 * member's single answer. Orders need reauthenticate() first, which stores the re-auth token and
 * its time in Preference. balance() reads the member's points back from the server through the
 * user-info call.
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.shared.repository.ExchangeConfirmRepository
import com.lorlezo.shared.repository.ExchangeItemInfoRepository
import com.lorlezo.shared.repository.ExchangeRepository
import com.lorlezo.shared.repository.MainUserSensitiveInfoRepository
import com.lorlezo.shared.repository.PointExchangeHistoryRepository
import com.lorlezo.shared.repository.PointHistoryRepository
import com.lorlezo.shared.repository.ReauthRepository
import com.lorlezo.shared.repository.SurveyCoverRepository
import com.lorlezo.shared.repository.SurveyParticipationHistoryRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel
import com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel
import com.lorlezo.shared.viewmodel.ExchangeViewModel
import com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel
import com.lorlezo.shared.viewmodel.PointHistoryViewModel
import com.lorlezo.shared.viewmodel.ReauthViewModel
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel
import kotlinx.coroutines.flow.first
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
import stubserver.Accounts
import stubserver.Surveys

/** Exchange, re-auth and the my-activities histories, through the app's ViewModels against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExchangeJobsTest {
    @get:Rule val backend = Backend()
    private lateinit var user: Accounts.User
    /**
     * A date early enough that every history row created during the test falls inside the range.
     */
    private val since = "2000-01-01"
    private val items by lazy { ExchangeViewModel(ExchangeRepository(backend.main)) }
    /**
     * Also built on the sensitive-info repository; it serves both getUserInfo and
     * updateUserSensitiveInfo.
     */
    private val info by lazy { ExchangeItemInfoViewModel(ExchangeItemInfoRepository(backend.main, MainUserSensitiveInfoRepository(backend.main))) }
    private val confirm by lazy { ExchangeConfirmViewModel(ExchangeConfirmRepository(backend.main)) }
    private val reauth by lazy { ReauthViewModel(ReauthRepository(backend.main)) }
    private val orders by lazy { PointExchangeHistoryViewModel(PointExchangeHistoryRepository(backend.main)) }
    private val points by lazy { PointHistoryViewModel(PointHistoryRepository(backend.main)) }
    private val participations by lazy { SurveyParticipationHistoryViewModel(SurveyParticipationHistoryRepository(backend.main)) }

    @Before
    fun signIn() {
        user = backend.signIn("13900000002", "小王")
    }

    @After
    fun signOut() = Preference.clearData()

    /** Answers a survey to the end through the survey endpoints: its points go to the member. */
    private fun earnBySurvey(title: String, point: Int) {
        val survey = backend.server.surveys.offer(user, Surveys.Kind.SURVEY, Surveys.Survey().apply {
            this.title = title; complete_point = point; is_realtime_reward = true
        })
        SurveyCoverViewModel(SurveyCoverRepository(backend.main)).startAnswer(survey.survey_number).settle().ok()
        // single() throws if the member already has another answer, so this works once per test.
        backend.server.surveys.finish(backend.server.surveys.answers(user).single().respondentId, "complete")
    }

    /** Re-authenticates as ReauthActivity does: the token and its time are kept for Reauth-Control requests. */
    private fun reauthenticate() {
        // The token is stored first, then its time, because isNeedReauth and Reauth-Control
        // requests read both.
        Preference.put("x-reauthorization", reauth.sharedReAuth(mapOf("mobile" to "13900000002")).settle().ok().data!!.authorization_token)
        Preference.put("last_reauth_timestamp", System.currentTimeMillis())
    }

    private fun balance() = (info.getUserInfo().settle().ok().data as Map<*, *>)["points"].toString().toDouble().toInt()

    @Test
    fun exchangingAfterReauthSpendsThePointsAndListsTheOrder() {
        earnBySurvey("日常消费调查", 5000)
        // The item delivered to an Alipay account, which needs the sensitive info set below.
        val alipay = items.getExchangeItems(1, 10, "", "zh").settle().ok().data!!.first { it.delivered_place == "Alipay Account" }
        assertTrue(confirm.isNeedReauth())
        // Without re-auth the order is refused with 401011.
        assertEquals(401011, confirm.exchangeOrder(alipay.id, 1).settle().failure())

        reauthenticate()
        assertFalse(confirm.isNeedReauth())
        // Real name and ID are sent in one update and the account in another; the order's delivery
        // address comes from the account.
        info.updateUserSensitiveInfo(mapOf("real_name" to "王小明", "identification_number" to "11010519900307123X")).settle().ok()
        info.updateUserSensitiveInfo(mapOf("alipay_account" to "wang@example.com")).settle().ok()
        val order = confirm.exchangeOrder(alipay.id, 2).settle().ok().data!!
        assertEquals("wang@example.com", order.delivery_address)

        // For example, with unit_price 1000, two units leave 5000 - 2000 = 3000.
        assertEquals(5000 - 2 * alipay.unit_price, balance())
        assertEquals(listOf(order.id), orders.getExchangeHistories(1, 10, since).settle().ok().data!!.map { it.id })
        val spent = points.sharedGetPointHistory(1, 10, since, "POINT EXCHANGE").settle().ok().data!!.single()
        assertEquals(-2 * alipay.unit_price, spent.occupied_points)
        assertEquals(alipay.name, spent.title)
        // Two rows in all: the survey's earning and the exchange.
        assertEquals(2, points.sharedGetPointHistory(1, 10, since, "ALL").settle().ok().data!!.size)
    }

    @Test
    fun anExchangeWithTooFewPointsIsRefused() {
        earnBySurvey("饮料调查", 500)
        reauthenticate()
        // Sorted by unit_price, the first item is the cheapest, yet 500 points still fall short.
        val mobile = items.getExchangeItems(1, 10, "unit_price", "zh").settle().ok().data!!.first()
        assertEquals(400153, confirm.exchangeOrder(mobile.id, 1).settle().failure())
        // The refused order leaves the balance and the order history unchanged.
        assertEquals(500, balance())
        assertTrue(orders.getExchangeHistories(1, 10, since).settle().ok().data!!.isEmpty())
    }

    @Test
    fun reauthWithAnotherMobileIsRefused() {
        // Re-auth with a mobile other than the signed-in member's is refused.
        assertEquals(400014, reauth.sharedReAuth(mapOf("mobile" to "13900000009")).settle().failure())
    }

    @Test
    fun theParticipationHistoryShowsAnAnsweredSurvey() {
        earnBySurvey("出行调查", 300)
        val row = participations.getSurveyParticipationHistory(1, 10, since).settle().ok().data!!.single()
        assertEquals("出行调查", row.survey_title)
        assertEquals("COMPLETE", row.answer_status)
        // received_point comes back as a string.
        assertEquals("300", row.received_point)
    }

    @Test
    fun theExchangeButtonWaitsForAQuantityInRangeAndARegisteredAccount() = runBlocking {
        // first() reads the flow's current value: false before a registered account is reported.
        assertFalse(info.buttonState.first())
        info.verifyRegisterState(true)
        assertTrue(info.buttonState.first())
        info.checkQuantity(false)
        // A quantity out of range turns the button off again, even with a registered account.
        assertFalse(info.buttonState.first())
    }
}
