/*
 * Shows one scrolling list of ongoing events followed by winner announcements. Each resume or
 * pull-to-refresh calls getOngoingEvents, which resets paging, starts a list with a titled header
 * row and fetches events. On success or error it adds the events, or a placeholder row, plus an
 * announcements header, then passes that list to getWinnerAnnouncements, which adds page 1 and
 * installs the whole list in the adapter. Load-more adds later announcement pages directly to the
 * adapter's data until the page counter reaches 7. Taps are routed by each row's category.
 */
package com.lorlezo.shared.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.shared.Constants
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.bus.sendEvent
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.data.EventTabShadowEvent
import com.lorlezo.shared.databinding.FragmentOngoingEventsBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.ui.activity.AnnouncementActivity
import com.lorlezo.shared.ui.adapter.OngoingEventAdapter
import com.lorlezo.shared.viewmodel.OngoingEventViewModel
import com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OngoingEventsFragment : Hilt_OngoingEventsFragment<FragmentOngoingEventsBinding>() {

    /**
     * Each view model serves one source: this one for events, bViewmodel for announcements.
     */
    private val viewmodel by viewModels<OngoingEventViewModel>()
    private val bViewmodel by viewModels<WinnerAnnouncementViewModel>()

    /**
     * Current announcement page. Refresh sets it to 1 and load-more raises it; a failed later page
     * lowers it by one.
     */
    var page: Int = 1
    /**
     * Used only for announcement pages. Events are always requested as a single page of 30.
     */
    val pageSize = 5

    /**
     * Set true when a refresh starts and false once page 1 of announcements has been handled; the
     * shown code never reads it.
     */
    private var mIsRefreshing = true
    private var eventsJob: Job? = null
    private var announcementsJob: Job? = null

    /**
     * Inflated with no parent; initView hides it before handing it to the adapter.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(
            R.layout.layout_empty_survey,
            null
        )
    }

    /**
     * After setNewInstance the adapter holds a different list, so the click handler rereads
     * mAdapter.data before indexing.
     */
    private var datas = mutableListOf<Event>()

    val mAdapter: OngoingEventAdapter by lazy {
        OngoingEventAdapter(datas)
    }

    companion object {
        @JvmStatic
        fun newInstance(): OngoingEventsFragment {
            return OngoingEventsFragment()
        }
    }

    /**
     * Left empty; the list is loaded in onResume instead.
     */
    override fun onLazyInitData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Show the tab shadow once the list is scrolled away from the top
                sendEvent(EventTabShadowEvent(recyclerView.computeVerticalScrollOffset() > 50))
            }
        })
    }

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Only categories 0 and 3 react to taps; header and placeholder rows do nothing. A failing
        // lookup, such as a stale position, is tracked instead of crashing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                datas = mAdapter.data
                // Category 0 rows are events from the ongoing-events response; their id is passed
                // to the route as eventId.
                if (datas[position].category == 0) {
                    trackEvent("Event List - ongoing_event_" + datas[position].number, true)
                    TheRouter.build("/ongoingevent")
                        .withString("eventId", datas[position].id)
                        .navigation()
                } else if (datas[position].category == 3) {
                    trackEvent("Event List - winner_banner", true)
                    val intent = Intent(
                        context, AnnouncementActivity::class.java
                    )
                    intent.putExtra("content_identifier", datas[position].id)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                trackEvent("event click error")
            }

        }
        mBinding.recyclerView.adapter = mAdapter

        // The empty text is read from a string resource that holds HTML markup.
        emptyView.findViewById<TextView>(R.id.tv_no_content)
            .setText(HtmlCompat.fromHtml(getString(R.string.label_no_event_list_app), HtmlCompat.FROM_HTML_MODE_LEGACY))
        emptyView.visibility = View.GONE
        mAdapter.setEmptyView(emptyView)
        // A blank 16dp footer leaves space after the last row.
        val footerView = View(context)
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dp2px(
                requireContext(), 16f
            )
        )

        footerView.layoutParams = params

        mAdapter.setFooterView(footerView)

        // Pull-to-refresh rebuilds the whole list from page 1.
        mBinding.refreshLayout.setOnRefreshListener {
            mIsRefreshing = true
            getOngoingEvents()
        }
        // Pages 2 to 6 are fetched. Example: after five load-mores page 6 is shown; the next
        // raises page to 7 and only stops the indicator. Later pulls keep raising page without
        // fetching.
        mBinding.refreshLayout.setOnLoadMoreListener {
            page++

            if (page < 7) {
                getWinnerAnnouncements(page, pageSize, mAdapter.data)
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }

        }
    }

    private fun getOngoingEvents() {
        page = 1
        mIsRefreshing = true
        val collections = mutableListOf<Event>()
        // Rows with category 2 and a title act as section headers, one before the events and one
        // before the announcements.
        collections.add(Event(title = getString(R.string.label_ongoing_event), category = 2))
        val flow = viewmodel.getOngoingEvents(1, 30, getLocale())
        viewLifecycleOwner?.apply {
            // Each call replaces the collector of the previous one, so none stays behind.
            eventsJob?.cancel()
            eventsJob = lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED and restarts if it
                // drops below that and comes back.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect {
                        when (it) {
                            is ResponseResult.Loading -> {
                                showLoading()
                            }

                            is ResponseResult.Error -> {
                                hideLoading()
                                handleApiError(it.exception)
                                mBinding.refreshLayout.finishRefresh()
                                // On error a category 1 placeholder takes the events' place, so
                                // announcements still load beneath it.
                                collections.add(Event(category = 1))
                                collections.add(Event(title = getString(R.string.label_winner_announcment), category = 2))
                                getWinnerAnnouncements(page, pageSize, collections)
                            }

                            is ResponseResult.Success -> {
                                mBinding.refreshLayout.finishRefresh()
                                // If data is null, only the loading view is hidden; the list is
                                // not updated and no announcements are fetched.
                                it.data?.let { data ->
                                    // The member has seen these events: the events tab's dot (EventFragment) leaves them.
                                    MMKV.defaultMMKV().encode(Constants.ONGOING_EVENTS, data.map { event -> event.id }.toSet())
                                    if (data.isEmpty()) {
                                        collections.add(Event(category = 1))
                                    } else {
                                        collections.addAll(data)
                                    }
                                    collections.add(Event(title = getString(R.string.label_winner_announcment), category = 2))
                                    getWinnerAnnouncements(page, pageSize, collections)
                                } ?: hideLoading()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With page 1, the announcements are added to collections and the result replaces the adapter
     * contents. With later pages, collections is ignored and items are added to the adapter's
     * existing data.
     */
    fun getWinnerAnnouncements(page: Int, page_size: Int, collections: MutableList<Event>) {
        val flow = bViewmodel.getWinnerAnnouncements(page, page_size, getLocale())
        viewLifecycleOwner?.apply {
            announcementsJob?.cancel()
            announcementsJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect {
                        when (it) {
                            is ResponseResult.Loading -> {}

                            is ResponseResult.Error -> {
                                hideLoading()
                                // On page 1 the prepared headers and events are shown even without
                                // announcements, so a failure never leaves the list blank.
                                if (page == 1) {
                                    mIsRefreshing = false
                                    mAdapter.setNewInstance(collections)
                                } else if (this@OngoingEventsFragment.page == page) {
                                    this@OngoingEventsFragment.page = page - 1
                                }
                                handleApiError(it.exception)
                                // Both indicators are stopped because the caller may be either a
                                // refresh or a load-more.
                                mBinding.refreshLayout.finishRefresh()
                                mBinding.refreshLayout.finishLoadMore()
                            }

                            is ResponseResult.Success -> {
                                hideLoading()
                                it.data?.let { data ->
                                    val temp = mutableListOf<Event>()
                                    data.forEach { item ->
                                        item.category = 3
                                        temp.add(item)
                                    }
                                    if (page == 1) {
                                        mIsRefreshing = false
                                        collections.addAll(temp)
                                        mAdapter.setNewInstance(collections)
                                    } else {
                                        // The adapter's list is changed directly, so a full notify
                                        // is needed for the new rows to appear.
                                        mAdapter.data.addAll(temp)
                                        mAdapter.notifyDataSetChanged()
                                    }
                                }
                                // Only load-more is finished here; getOngoingEvents already
                                // stopped the refresh. If data is null, the list stays unchanged.
                                mBinding.refreshLayout.finishLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override val pageName: String
        get() = "Ongoing Event List"

    override fun getBinding(): FragmentOngoingEventsBinding = FragmentOngoingEventsBinding.inflate(layoutInflater)

    /**
     * The list is reloaded on every resume. The shadow state is sent again because the scroll
     * listener fires only on scrolling, and the restored offset could otherwise disagree with the
     * tab.
     */
    override fun onResume() {
        super.onResume()
        getOngoingEvents()
        if(mBinding.recyclerView.computeVerticalScrollOffset() > 50){
            sendEvent(EventTabShadowEvent(true))
        }else{
            sendEvent(EventTabShadowEvent(false))
        }
    }

}
