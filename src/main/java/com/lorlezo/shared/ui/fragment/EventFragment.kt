/*
 * Builds an activities screen: a pager of five child pages under a four-entry shortcut tab bar,
 * where tab n opens page n+1 and page 0 is reached only through a bus event. Handlers registered
 * in initEvent move the pager and toggle tab dots and the bar's shadow; those registered on
 * ChannelScope are keyed by the class's simple name and dropped in onDestroy. Each onResume
 * cancels the previous collectors and starts three new ones on the view models, turning check-in,
 * lucky-draw and ongoing-event results into dots on tabs 1, 2 and 0. Ongoing-event ids are
 * compared with a set kept in MMKV to decide whether any unseen event exists.
 */
package com.lorlezo.shared.ui.fragment

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.bus._channel
import com.lorlezo.shared.data.CheckInEvent
import com.lorlezo.shared.data.EventTabShadowEvent
import com.lorlezo.shared.data.GoEntertainmentEvent
import com.lorlezo.shared.data.LuckDrawEvent
import com.lorlezo.shared.data.TabEntity
import com.lorlezo.shared.databinding.FragmentEventBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getSdp
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.PagerAdapter
import com.lorlezo.shared.viewmodel.CheckInViewModel
import com.lorlezo.shared.viewmodel.LuckyDrawViewModel
import com.lorlezo.shared.viewmodel.OngoingEventViewModel
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * 活动
 */
@AndroidEntryPoint
class EventFragment : Hilt_EventFragment<FragmentEventBinding>(), OnTabSelectListener {
    private val checkInViewModel: CheckInViewModel by viewModels()
    private val luckyDrawViewModel: LuckyDrawViewModel by viewModels()
    private val ongoingEventViewModel: OngoingEventViewModel by viewModels()
    override val pageName: String get() = "Entertainment List"

    companion object {
        @JvmStatic
        fun newInstance(): EventFragment {
            return EventFragment()
        }
    }

    override fun initEvent() {
        // Pager page i matches tab i-1, so index 0 (the first page) has no tab and leaves the bar
        // with nothing selected; for example index 3 selects tab 2 and page 3.
        ChannelScope.register(EventFragment::class.java.simpleName, event = GoEntertainmentEvent::class.java) {
            if (it.index == 0) {
                mBinding.tab.clearSelection()
            } else {
                mBinding.tab.setCurrentTab(it.index - 1)
            }
            mBinding.vp.setCurrentItem(it.index, false)
        }
        // Tab 1 is check-in and tab 2 is lucky draw, so a check-in clears its own dot and, when it
        // granted a ticket, flags the lucky-draw tab.
        ChannelScope.register(EventFragment::class.java.simpleName, event = CheckInEvent::class.java) {
            mBinding.tab.hideDot(1)
            if (it.getTicket) {
                mBinding.tab.showDot(2)
            }
        }
        // All three registrations share one key, so the single unregister call in onDestroy
        // removes them together.
        ChannelScope.register(EventFragment::class.java.simpleName, event = LuckDrawEvent::class.java) {
            mBinding.tab.hideDot(2)
        }
        // Toggle the tab bar shadow whenever a shadow event is broadcast, until the fragment is destroyed
        com.lorlezo.shared.bus.ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            for (bus in _channel.openSubscription()) {
                val t = bus.event
                if (t is EventTabShadowEvent) {
                    // Only EventTabShadowEvent is acted on; every other event on the shared
                    // channel is read and ignored.
                    mBinding.tabLl.elevation = if (t.show) getSdp(R.dimen.dp_5) else 0f
                }
            }
        }
    }

    override fun initView() {
        val fragmentList = getFragments()
        mBinding.vp.adapter = PagerAdapter(childFragmentManager, fragmentList)
        // The limit equals the page count (five), so every child page stays alive while swiping
        // instead of being recreated.
        mBinding.vp.offscreenPageLimit = fragmentList.size
        mBinding.tab.setOnTabSelectListener(this@EventFragment)
        val mTitles = arrayOf(
            getString(R.string.label_event),
            getString(R.string.label_check_in),
            getString(R.string.label_lucky_draw),
            getString(R.string.label_my_friends)
        )
        val mIconUnselectIds = intArrayOf(
            R.drawable.ic_shortcut_events,
            R.drawable.ic_shortcut_checkin,
            R.drawable.ic_shortcut_luckydraw,
            R.drawable.ic_shortcut_friends
        )
        val mIconSelectIds = intArrayOf(
            R.drawable.ic_shortcut_events,
            R.drawable.ic_shortcut_checkin,
            R.drawable.ic_shortcut_luckydraw,
            R.drawable.ic_shortcut_friends
        )
        val mTabEntities = ArrayList<TabEntity>()
        // Finds the longest title; with >= a later title of equal length replaces an earlier one,
        // so for lengths 5, 9, 9, 7 the third title wins.
        var line = ""
        for (i in mTitles.indices) {
            if (mTitles[i].length >= line.length) {
                line = mTitles[i]
            }
            mTabEntities.add(TabEntity(mTitles[i], mIconUnselectIds[i], mIconSelectIds[i]))
        }
        // The tabs are there from the start: a push may select one, or a dot may come, before the first layout.
        mBinding.tab.setTabData(mTabEntities, 1)
        // The hidden text view renders the longest title so its wrapped line count can be measured
        // and given to the tab bar, keeping all tabs the same height.
        mBinding.tvPiece.text = line
        mBinding.tvPiece.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so the line count is set only once, on the first
                // layout pass.
                mBinding.tvPiece.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lineCount = mBinding.tvPiece.lineCount
                mBinding.tab.setLines(lineCount)
            }
        })
    }

    /**
     * Page order matters: position 0 is the entertainment page and positions 1 to 4 line up with
     * tabs 0 to 3, as onTabSelect and the GoEntertainmentEvent handler assume.
     */
    private fun getFragments(): List<BaseFragment<*>> {
        return listOf(
            createEntertainment(),
            OngoingEventsFragment.newInstance(),
            CheckInFragment.newInstance(),
            LuckyDrawFragment.newInstance(),
            createMyFriendsFragment()
        ) as List<BaseFragment<*>>
    }

    private fun createEntertainment(): Fragment {
        // Asks TheRouter for a fragment at this route and falls back to the local
        // EntertainmentFragment when none is returned.
        return when (val fragment = TheRouter.build("/entertainment").createFragment<Fragment>()) {
            null -> {
                EntertainmentFragment.newInstance()
            }
            else -> fragment
        }
    }

    private fun createMyFriendsFragment(): Fragment {
        // Same lookup-with-fallback as createEntertainment, for the friends page route.
        return when (val fragment = TheRouter.build("/entertainment/my-friends").createFragment<Fragment>()) {
            null -> {
                MyFriendsFragment.newInstance()
            }

            else -> fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the handlers registered under this key in initEvent; the shadow collector ends
        // on its own through its ON_DESTROY scope.
        ChannelScope.unregister(EventFragment::class.java.simpleName)
    }

    override fun getBinding(): FragmentEventBinding {
        return FragmentEventBinding.inflate(layoutInflater)
    }

    override fun onLazyInitData() {
    }


    /**
     * Each tab position p opens pager page p+1 without animation and logs a shortcut click;
     * positions outside 0 to 3 do nothing.
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                trackEvent("Entertainment List - shortcut_btn_events", true)
                mBinding.vp.setCurrentItem(1, false)
            }

            1 -> {
                trackEvent("Entertainment List - shortcut_btn_check_in", true)
                mBinding.vp.setCurrentItem(2, false)
            }

            2 -> {
                trackEvent("Entertainment List - shortcut_btn_lucky_draw", true)
                mBinding.vp.setCurrentItem(3, false)
            }

            3 -> {
                trackEvent("Entertainment List - shortcut_btn_my_friends", true)
                mBinding.vp.setCurrentItem(4, false)
            }
        }

    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Holds the collectors started by the last onResume so the next resume can cancel them before
     * starting fresh ones.
     */
    private val resumeJobs = mutableListOf<Job>()

    override fun onResume() {
        super.onResume()
        // Without this, every resume would add another set of collectors, and the same result
        // would update the dots several times.
        resumeJobs.forEach { it.cancel() }
        resumeJobs.clear()
        getCheckInData()
        getLuckyDraw()
        getOngoingEvents()
    }

    private fun getCheckInData() {
        val checkInData = checkInViewModel.checkInData
        resumeJobs += lifecycleScope.launch {
            // repeatOnLifecycle with CREATED keeps collecting while the fragment is at least
            // created and restarts the block if it drops below and comes back.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkInData.collect { result ->
                    when (result) {
                        is ResponseResult.Success -> {
                            // A success with null data leaves the dot unchanged; an error is
                            // passed to handleApiError; any other result is ignored.
                            result.data?.let { data ->
                                if (data.check_in_today) {
                                    mBinding.tab.hideDot(1)
                                } else {
                                    mBinding.tab.showDot(1)
                                }
                            }
                        }

                        is ResponseResult.Error -> {
                            handleApiError(result.exception)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun getLuckyDraw() {
        val luckyDraw = luckyDrawViewModel.luckyDraw
        resumeJobs += lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                luckyDraw.collect { result ->
                    when (result) {
                        is ResponseResult.Success -> {
                            result.data?.let { data ->
                                if (data.number_of_ticket == 0) {
                                    mBinding.tab.hideDot(2)
                                } else {
                                    mBinding.tab.showDot(2)
                                }
                            }
                        }

                        is ResponseResult.Error -> {
                            handleApiError(result.exception)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private var cacheAlerts = mutableSetOf<String>()
    /**
     * Unlike check-in and lucky draw, this calls the view model on every resume to get a new flow
     * for the given page, page size and locale.
     */
    private fun getOngoingEvents(page: Int = 1, pageSize: Int = 30) {
        val ongoingEvents = ongoingEventViewModel.getOngoingEvents(page, pageSize, getLocale())
        resumeJobs += lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                ongoingEvents.collect { result ->
                    when (result) {
                        is ResponseResult.Success -> {
                            result.data?.let { data ->
                                val newIds = data.map { it.id }
                                // Reloads the stored ids on each result rather than relying on the
                                // in-memory set from an earlier result.
                                cacheAlerts = getSavedEvents().toMutableSet()
                                // 移除已不存在的缓存ID，防止已结束的活动ID残留在内存和本地
                                cacheAlerts.retainAll(newIds.toSet())
                                // diffIds holds the server ids not yet in the cache; e.g. stored
                                // {a, b, x} and server [a, b, c] give cache {a, b} and diffIds
                                // [c].
                                val diffIds = newIds.toMutableList()
                                diffIds.removeAll(cacheAlerts)
                                // Writes back the pruned set, so ids that have left the server
                                // list are dropped from storage too.
                                saveHomeAlert(cacheAlerts)

                                // Any unseen id lights the events tab dot; an empty server list
                                // prunes the cache to nothing and hides it.
                                if (diffIds.isNotEmpty()) {
                                    mBinding.tab.showDot(0)
                                } else {
                                    mBinding.tab.hideDot(0)
                                }
                            }
                        }

                        is ResponseResult.Error -> {
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Reads the id set from the default MMKV instance under the "ongoing_events" key, treating a
     * missing entry as an empty set.
     */
    private fun getSavedEvents(): Set<String> {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeStringSet("ongoing_events") ?: emptySet()
    }

    /**
     * Overwrites the whole set under the same key that getSavedEvents reads.
     */
    private fun saveHomeAlert(value: Set<String>) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("ongoing_events", value)
    }
}
