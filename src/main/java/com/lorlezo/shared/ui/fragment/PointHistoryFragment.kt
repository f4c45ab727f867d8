/*
 * Shows a paged list of point history entries, filtered by a time range chosen on a segment tab
 * and a business option chosen from a popup, with a header row for each year and month. Every
 * trigger (first load, pull to refresh, load more, tab change, popup pick) sets or advances page
 * and then calls getPointHistory. That method collects the view model's flow of ResponseResult and
 * either replaces the list (page 1) or appends to it. handleResult rewrites dates and inserts the
 * month rows, and currentMonth carries the last month across pages. Subclasses supply the filter
 * map through prepareData.
 */
package com.lorlezo.shared.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.shared.R
import com.lorlezo.shared.data.PointHistory
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.PointHistoryAdapter
import com.lorlezo.shared.ui.dialog.PickPopup
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.PointHistoryViewModel
import com.lorlezo.shared.widget.HyperTextView
import com.lorlezo.shared.widget.SegmentBorderTabLayout

import com.flyco.tablayout.listener.OnTabSelectListener

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

import com.therouter.TheRouter

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Open base class: prepareData must be overridden, and the map it returns must contain every id
 * that business can hold, starting with R.string.label_all, or options.getValue throws
 * NoSuchElementException.
 */
open class PointHistoryFragment : Hilt_PointHistoryFragment(), View.OnClickListener,
    PickPopup.OnItemClickListener, OnTabSelectListener {

    private val viewmodel: PointHistoryViewModel by viewModels()
    private var pickPopupView: PickPopup? = null

    /**
     * Rows shown by the adapter, month header rows included; replaced on a page-1 result and
     * appended to on later pages.
     */
    private var datas: MutableList<PointHistory> = mutableListOf()
    /**
     * String resource id used as the key into options; the mapped value is sent as occupied_type.
     */
    private var business: Int = R.string.label_all
    /**
     * 1-based page number of the last page requested.
     */
    private var page: Int = 1
    private val pageSize = 10
    /**
     * How many months back the start date lies: 1, 6 or 12, set by onTabSelect.
     */
    private var range: Int = 1
    /**
     * Year.month label of the last header row emitted; kept across pages so a month split between
     * two pages gets only one header.
     */
    private var currentMonth: String = ""
    /**
     * Collector of the latest getPointHistory request, cancelled when a newer request starts.
     */
    private var loadJob: Job? = null

    /**
     * Built on first use, so the subclass override of prepareData is called the first time a
     * request or the filter popup needs it.
     */
    private val options by lazy { prepareData() }
    private val mAdapter: PointHistoryAdapter by lazy {
        PointHistoryAdapter(
            R.layout.item_point_history_date, R.layout.item_point_history, datas
        )
    }

    /**
     * Inflated without a parent; the adapter hosts it as its empty view.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.layout_empty_survey, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): PointHistoryFragment {
            // Hands out the DefaultPointHistoryFragment subclass rather than this open base class.
            return DefaultPointHistoryFragment()
        }
    }

    /**
     * Moves the current time back by range months and formats it as yyyy-MM-dd in UTC. Calendar
     * clamps the day, so the 31st moved back into a 30-day month gives the 30th. Near midnight the
     * UTC day can differ from the local day.
     */
    private fun getTime(range: Int): String {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.MONTH, -range)
        val date = cal.time
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(date)
    }

    /**
     * Builds a new list in which each month's entries are preceded by one header row. Entries must
     * arrive grouped by date, or the same month gets more than one header.
     */
    private fun handleResult(result: List<PointHistory>): MutableList<PointHistory> {
        val list = arrayListOf<PointHistory>()
        result.forEach {
            // The date is rewritten in place, so the row objects coming from the response are
            // changed.
            it.issue_date = parseUTC(it.issue_date, "yyyy.MM.dd")
            // Drops the day part after the last dot, so a yyyy.MM.dd value yields its yyyy.MM
            // label.
            val group = it.issue_date.substring(0, it.issue_date.lastIndexOf("."))
            if (currentMonth != group) {
                currentMonth = group
                // Header row built from the group label with true as its last argument and empty
                // or zero values elsewhere.
                list.add(
                    PointHistory(
                        "", group, 0
                        , 0, "", "", true
                    )
                )
            }
            list.add(it)
        }
        return list
    }

    private fun getPointHistory(
        page: Int,
        page_size: Int,
        start_date: String,
        occupied_type: String,
        loadAni: Boolean
    ) {
        // The flow is built once per request, and each call cancels the previous collector and
        // launches its own on the view lifecycle scope.
        val flow = viewmodel.sharedGetPointHistory(page, page_size, start_date, occupied_type)
        // The view lifecycle owner is captured once, so the collector stops when this view is
        // destroyed.
        val owner = viewLifecycleOwner
        loadJob?.cancel()
        // A first-page request replaces a load-more still pending: its footer is closed here.
        if (page == 1) getBind().refreshLayout.finishLoadMore()
        loadJob = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> {
                            if (loadAni) showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let { data ->
                                if (page == 1) {
                                    currentMonth = ""
                                    datas = handleResult(data)
                                    mAdapter.setNewInstance(datas)
                                    // Allows the adapter's empty view to show; it stays hidden
                                    // until a first page has come back.
                                    emptyView.visibility = View.VISIBLE
                                    getBind().refreshLayout.finishRefresh()
                                    getBind().refreshLayout.setEnableLoadMore(true)
                                } else {
                                    // An empty later page turns load more off only when the
                                    // previous page was the last one. For example, with pager.last
                                    // = 3, an empty page 4 gives 4 - 1 == 3 and disables it. Load
                                    // more stays on when pager is null.
                                    if (data.isEmpty()) {
                                        getBind().refreshLayout.setEnableLoadMore(
                                            !(it.meta.pager?.let { pager ->
                                                page - 1 == pager.last
                                            } ?: false)
                                        )
                                    } else {
                                        // New rows continue grouping from currentMonth, then the
                                        // whole adapter is redrawn.
                                        datas.addAll(handleResult(data))
                                        mAdapter.notifyDataSetChanged()
                                    }
                                    getBind().refreshLayout.finishLoadMore()
                                }
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            // Rolls back the page counter using the requested page. If page 3
                            // fails, page becomes 2 and the next load more asks for 3 again.
                            if (page > 1) this@PointHistoryFragment.page = page - 1
                            with(getBind().refreshLayout) {
                                finishRefresh()
                                finishLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInitData() {
        page = 1
        // Shows the loading indicator only when isLoadData is false.
        getPointHistory(page, pageSize, getTime(range), options.getValue(business), !isLoadData)
    }

    /**
     * Intentionally empty; loading starts in onInitData.
     */
    override fun onLazyInitData() {
    }

    // Each panel overrides this to supply its filter options
    open fun prepareData(): Map<Int, String> {
        // With no override, the first use of options throws, which happens on the first load or
        // the first filter click.
        throw Exception("please prepare data in each panel")
    }

    /**
     * Same result handling as getPointHistory, but it does not cancel or track an earlier request
     * and does not close a pending load more before starting. On error it also leaves page
     * unchanged.
     */
    fun sharedGetPointHistory(
        page: Int,
        page_size: Int,
        start_date: String,
        occupied_type: String,
        loadAni: Boolean
    ) {
        val flow = viewmodel.sharedGetPointHistory(page, page_size, start_date, occupied_type)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> {
                            if (loadAni) showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let { data ->
                                if (page == 1) {
                                    currentMonth = ""
                                    datas = handleResult(data)
                                    mAdapter.setNewInstance(datas)
                                    emptyView.visibility = View.VISIBLE
                                    getBind().refreshLayout.finishRefresh()
                                    getBind().refreshLayout.setEnableLoadMore(true)
                                } else {
                                    if (data.isEmpty()) {
                                        getBind().refreshLayout.setEnableLoadMore(
                                            !(it.meta.pager?.let { pager ->
                                                page - 1 == pager.last
                                            } ?: false)
                                        )
                                    } else {
                                        datas.addAll(handleResult(data))
                                        mAdapter.notifyDataSetChanged()
                                    }
                                    getBind().refreshLayout.finishLoadMore()
                                }
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            with(getBind().refreshLayout) {
                                finishRefresh()
                                finishLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initEvent() {
        with(getBind().refreshLayout) {
            // Pull to refresh starts again from page 1 with the current range and business.
            setOnRefreshListener {
                page = 1
                getPointHistory(page, pageSize, getTime(range), options.getValue(business), false)
            }
            setOnLoadMoreListener {
                // Advances page before requesting. page is rolled back when the request fails.
                getPointHistory(++page, pageSize, getTime(range), options.getValue(business), false)
            }
        }
    }

    /**
     * Builds the list header (range tabs, collapsible description and filter icon) and attaches
     * it, together with the empty view, to the adapter.
     */
    override fun initView() {
        getBind().recyclerView.layoutManager = LinearLayoutManager(context)

        val headerView = View.inflate(context, R.layout.header_point_history, null)
        val segmentTab = headerView.findViewById<SegmentBorderTabLayout>(R.id.segmentTab)
        segmentTab.setOnTabSelectListener(this)

        val titleView = headerView.findViewById<TextView>(R.id.tv_title)
        val descriptionView = headerView.findViewById<HyperTextView>(R.id.tv_description)
        // Tapping the link in the description navigates to /home with the two int extras passed to
        // TheRouter.
        descriptionView.setHtml(getString(R.string.my_activities_point_history_information_description_app)) {
            TheRouter.build("/home")
                .withInt("primary_fragment", 3)
                .withInt("secondary_fragment", 2)
                .navigation()
        }

        val filterView = headerView.findViewById<ImageView>(R.id.iv_filter)
        filterView.setOnClickListener(this)
        filterView.visibility = View.VISIBLE

        // Toggles the description and swaps the title's end icon to match: an up arrow while
        // expanded, a down arrow while collapsed.
        titleView.setOnClickListener {
            if (descriptionView.visibility == View.GONE) {
                descriptionView.visibility = View.VISIBLE
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, requireContext().getSafeDrawable(R.drawable.ic_arrow_circle_up), null
                )
            } else {
                descriptionView.visibility = View.GONE
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, requireContext().getSafeDrawable(R.drawable.ic_arrow_circle_down), null
                )
            }
        }

        // Tab order must match onTabSelect: positions 0, 1 and 2 map to 1, 6 and 12 months.
        segmentTab.setTabData(
            arrayOf(
                getString(R.string.label_1month),
                getString(R.string.label_6month),
                getString(R.string.label_1year)
            )
        )

        mAdapter.addHeaderView(headerView)
        // Keeps the header with its tabs and filter visible above the empty view when there are no
        // rows.
        mAdapter.headerWithEmptyEnable = true

        // Hidden at first so the empty message does not appear before the first page arrives.
        emptyView.visibility = View.GONE
        emptyView.setBackgroundColor(requireContext().getSafeColor(R.color.colorWhite))
        val emptyViewText = emptyView.findViewById<TextView>(R.id.tv_no_content)
        emptyViewText.text = getString(R.string.my_activities_point_history_no_history_1) + "\n" +
                getString(R.string.my_activities_point_history_no_history_2)
        mAdapter.setEmptyView(emptyView)

        getBind().recyclerView.adapter = mAdapter
    }

    override fun onClick(v: View?) {
        // Only the filter icon is registered with this listener.
        if (v?.id == R.id.iv_filter) {
            showPopup(v)
        }
    }

    /**
     * The popup is built once on the first click and reused; each opening marks the current
     * business as selected.
     */
    private fun showPopup(v: View) {
        activity?.let { act ->
            if (pickPopupView == null) {
                pickPopupView = PickPopup(act).apply {
                    setOnItemClickListener(this@PointHistoryFragment)
                    XPopup.Builder(activity)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .atView(v)
                        .hasShadowBg(false)
                        .asCustom(this)
                    // Items are the option keys (string resource ids) in the map's iteration
                    // order.
                    setData(options.keys.toList())
                }
            }
            pickPopupView?.setSelectedItem(business)
            pickPopupView?.show()
        }
    }

    /**
     * The picked id becomes the new filter key, and the list reloads from page 1 without the
     * loading indicator.
     */
    override fun onItemClick(business: Int) {
        this.business = business
        page = 1
        getPointHistory(page, pageSize, getTime(range), options.getValue(this.business), false)
    }

    override fun onTabSelect(position: Int) {
        when (position) {
            // Any position other than 1 or 2 falls back to one month.
            1 -> this.range = 6
            2 -> this.range = 12
            else -> this.range = 1
        }
        page = 1
        getPointHistory(page, pageSize, getTime(range), options.getValue(business), false)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onStop() {
        super.onStop()
        // Hides the empty view again so a returning screen does not show it before new data
        // arrives.
        emptyView.visibility = View.GONE
    }
}
