package com.lorlezo.mobile.zanli

import android.view.View
import apprunner.Device
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.gson.JsonParser
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.ui.activity.SuggestQuickpollActivity
import com.lorlezo.shared.widget.MaterialEditText
import com.lorlezo.shared.zeropoint.RewardStatus
import kotlinx.coroutines.runBlocking
import com.lorlezo.shared.repository.QuickFilterRepository
import com.lorlezo.shared.repository.QuickpollListRepository
import com.lorlezo.shared.repository.SuggestQuickpollRepository
import com.lorlezo.shared.repository.VoteRepository
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.QuickFilterViewModel
import com.lorlezo.shared.viewmodel.QuickpollListViewModel
import com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel
import com.lorlezo.shared.viewmodel.VoteViewModel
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
import stubserver.Accounts

/** The quick-poll jobs (vote and result, closed polls by category, suggesting a poll) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuickpollJobsTest {
    @get:Rule val backend = Backend()
    private lateinit var user: Accounts.User
    private val vote by lazy { VoteViewModel(VoteRepository(backend.main)) }
    private val list by lazy { QuickpollListViewModel(QuickpollListRepository(backend.main)) }

    @Before
    fun signIn() {
        user = backend.signIn("13900000002", "小王")
    }

    @After
    fun signOut() = Preference.clearData()

    /** A poll of the test's own category, live or closed by the hours given. */
    private fun poll(id: String, title: String, startHours: Int, endHours: Int, category: String = "t-life") =
        backend.server.quickpolls.add(JsonParser.parseString("""{"id":"$id","title":"$title","category_id":"$category",
            "category_name":"$category","point":12,"start_hours":$startHours,"end_hours":$endHours,
            "choices":[{"name":"是"},{"name":"否"}]}""").asJsonObject)

    @Test
    fun aVoteOnALivePollEarnsItsPointsAndIsCountedInTheResult() {
        poll("t1", "你今天喝咖啡了吗？", -1, 5)
        val choices = vote.getQuickpollChoices("t1", "zh_CN").settle().ok().data!!
        assertTrue(vote.getQuickpollDetail("t1", "zh_CN").settle().ok().data!!.can_vote)

        vote.postQuickpollChoice("t1", listOf(choices[1].id)).settle().ok()
        val result = vote.getQuickpollResult("t1", "zh_CN").settle().ok().data!!.choices
        assertEquals(listOf(0, 1), result.map { it.count })
        assertTrue(result[1].is_my_choice && result[1].isMax)
        assertEquals(100.0, result[1].percentage, 0.0)
        assertEquals(12, user.points)
        val detail = vote.getQuickpollDetail("t1", "zh_CN").settle().ok().data!!
        assertTrue(detail.is_answered)
        assertEquals(1, detail.vote_count)
    }

    /** The catalogue's member 久未答卷 last finished a cost survey 31 days ago. */
    @Test
    fun aMemberThirtyDaysWithoutACostSurveyVotesForZeroPoints() {
        val member = backend.signIn("13300000004")
        assertEquals(RewardStatus.ZERO_POINT, runBlocking { backend.main.getQuickpollRewardStatus() }.data!!.getRewardStatus())
        poll("t6", "你今天运动了吗？", -1, 5)
        vote.postQuickpollChoice("t6", listOf(vote.getQuickpollChoices("t6", "zh_CN").settle().ok().data!![0].id)).settle().ok()
        assertTrue(vote.getQuickpollDetail("t6", "zh_CN").settle().ok().data!!.is_answered)
        assertEquals(0, member.points)
    }

    /** Shows, within a bound, what the network's answer brings: the text, or fails. */
    private fun Device.waitFor(text: String) {
        repeat(150) { if (!texts().contains(text)) pass(20) }
        assertTrue(texts(), texts().contains(text))
    }

    /** 久未答卷 signed in from the launcher, its profile survey answered, on the 投票 tab under its nudge. */
    private fun zeroPointMembersVotingTab(): Device {
        Preference.clearData()
        Config.baseUrl = backend.server.baseUrl()
        val device = passwordPage()
        device.type("et_identity", "13300000004")
        device.type("edit_password", "password1")
        device.click("cb_termsofuse")
        device.click("btn_login")
        device.waitFor("赞粒新版上线")
        device.back()
        device.click("投票")
        device.waitFor("以后再说")
        return device
    }

    /** Before its vote the zero-point notice shows. */
    @Test
    fun theZeroPointMemberIsToldBeforeItsVote() {
        val device = zeroPointMembersVotingTab()
        device.click("以后再说")
        device.click("去投票")
        device.waitFor("包子馒头")
        device.click("包子馒头")
        device.click("tv_vote")
        device.waitFor("回答消费调查后即可恢复快速投票的积分。")
    }

    /** A screen made anew from its saved state under the nudge, then under the notice: both sheets keep the member's state. */
    @Test
    fun theZeroPointSheetsKeepTheirStateWhenTheScreenIsRecreated() {
        val device = zeroPointMembersVotingTab()
        device.recreate()
        device.waitFor("超过 30 天未回答消费调查。回答后即可恢复快速投票积分。")
        // The home screen made anew shows its alert again, over the nudge.
        if (device.texts().contains("赞粒新版上线")) device.back()
        device.click("以后再说")
        // The home made anew shows its default tab's list under the restored 投票 label: the tab is chosen again.
        device.click("活动")
        device.click("投票")
        device.waitFor("去投票")
        device.click("去投票")
        device.waitFor("包子馒头")
        device.click("包子馒头")
        device.click("tv_vote")
        device.waitFor("回答消费调查后即可恢复快速投票的积分。")
        device.recreate()
        device.waitFor("继续投票")
        device.click("去回答消费调查")
        device.waitFor("日常饮品消费调查")
    }

    /** The signed-in member's home from the launcher, over its home alert, on the 投票 tab. */
    private fun votingTab(): Device {
        Config.baseUrl = backend.server.baseUrl()
        val device = Device().launch()
        if (device.texts().contains("[dialog]")) device.back()
        return device.also { it.click("投票") }
    }

    /** The page a vote was sent from reopens on its result: the poll's shares, and no buttons to vote or see the result. */
    @Test
    fun aVoteFromItsPageShowsTheResultWithoutTheVoteButtons() {
        val device = votingTab()
        device.waitFor("去投票")
        device.click("去投票")
        device.waitFor("包子馒头")
        device.click("包子馒头")
        device.click("tv_vote")
        device.waitFor("100.0%")
        assertTrue(device.texts(), !device.texts().contains("看结果") && !device.texts().contains("去投票"))
    }

    /** At zero point the live list's polls read 0 points, as their pages do. */
    @Test
    fun theZeroPointMembersListShowsZeroPoints() {
        backend.signIn("13300000004")
        val device = votingTab()
        device.waitFor("以后再说")
        device.waitFor("tv_point: 0积分")
        assertTrue(device.texts(), !device.texts().contains("tv_point: 10积分"))
        // The poll opened over the tab stops it, so its gauge draws no more when the next tests reset the app-wide zero-point state.
        device.click("以后再说")
        device.click("去投票")
        device.waitFor("包子馒头")
    }

    @Test
    fun closedPollsAreListedByTheCategoryPicked() {
        poll("t2", "你喜欢哪种早餐？", -100, -50, "t-food")
        poll("t3", "你常去哪家超市？", -100, -60)
        poll("t4", "你最爱的水果是什么？", -1, 50, "t-food")
        val categories = QuickFilterViewModel(QuickFilterRepository(backend.main)).getQuickpollCategories("zh_CN").settle().ok().data!!
        val food = categories.single { it.name == "t-food" }.id

        val closed = list.getQuickpollList(mapOf("page" to 1, "page_size" to 15, "status" to "CLOSED",
            "category_id" to food, "locale" to "zh_CN")).settle().ok()
        assertEquals(listOf("你喜欢哪种早餐？"), closed.data!!.map { it.title })
        assertEquals(1, closed.meta.pager!!.last)
    }

    /** The closed polls' search, run once a key press: too short a word opens one dialog, a word lists its polls. */
    @Test
    fun theClosedPollsAreSearchedByAWord() {
        val device = votingTab()
        device.waitFor("已结束")
        device.click("已结束")
        device.waitFor("你最喜欢哪种火锅？")
        device.type("et_search", "火")
        device.key("et_search")
        assertEquals(device.texts(), 1, device.texts().split("请输入至少2个字").size - 1)
        device.click("关闭")
        device.type("et_search", "火锅")
        device.key("et_search")
        repeat(150) { if (device.texts().contains("你每天刷手机多长时间？")) device.pass(20) }
        assertTrue(device.texts(), device.texts().contains("你最喜欢哪种火锅？") && !device.texts().contains("你每天刷手机多长时间？"))
    }

    @Test
    fun aSuggestedPollReachesTheServerWithItsImage() {
        poll("t5", "占位", -1, 5, "t-idea")
        val suggest = SuggestQuickpollViewModel(SuggestQuickpollRepository(backend.main))
        val image = suggest.uploadFile("CLIENT_QUICKPOLL", "data:image/jpeg;base64,/9j/4AAQ").settle().ok().data!!.file_name
        val category = suggest.getQuickpollCategories("zh_CN").settle().ok().data!!.single { it.name == "t-idea" }.id

        suggest.createQuickpoll("你最常用的出行方式？", category, "SINGLE_ANSWER", "ALL", 14, 99, "", image,
            listOf(com.lorlezo.shared.data.Answer("地铁", ""), com.lorlezo.shared.data.Answer("公交", ""))).settle().ok()
        val sent = backend.server.quickpolls.suggestions().single()
        assertEquals(user.id, sent.userId())
        assertEquals("你最常用的出行方式？", sent.body().get("title").asString)
        assertEquals(image, sent.body().get("image").asString)
        assertEquals("CLIENT_QUICKPOLL", backend.server.uploads.get(image).source())
        assertEquals("公交", sent.body().getAsJsonArray("choices")[1].asJsonObject.get("name").asString)
    }

    @Test
    fun aSuggestionWithTooShortATitleIsNotSent() {
        SuggestionScreen.service = backend.main
        val screen = Robolectric.buildActivity(SuggestionScreen::class.java).setup().get()
        val title = screen.findViewById<MaterialEditText>(R.id.et_title)
        title.setText("太短")
        screen.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(title.isInError())
        // Its message shows below the text, in the room the bottom padding adds to the top one: more than its 8dp of offsets.
        assertTrue(title.paddingBottom.toString(), title.paddingBottom > title.paddingTop + 8 * screen.resources.displayMetrics.density)
        assertTrue(backend.server.quickpolls.suggestions().isEmpty())
    }
}

/** The suggestion screen with its ViewModel made over the test's service, as DI will make it. */
class SuggestionScreen : SuggestQuickpollActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { SuggestQuickpollViewModel(SuggestQuickpollRepository(service)) } }

    companion object {
        lateinit var service: MainService
    }
}
