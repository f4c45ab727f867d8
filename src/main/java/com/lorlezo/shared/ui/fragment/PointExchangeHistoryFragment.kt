/*
 * Shows a paged list of point exchange orders from the view model, limited to orders since a start
 * date 1, 6 or 12 months back, with pull-to-refresh, load-more and a header tab that picks the
 * range. Every fetch goes through getExchangeHistory, which cancels the previous collection job
 * and collects the view model's flow against the view lifecycle. A first page replaces the list
 * and later pages append to it. The fields page, range and datas are shared between the listeners
 * and that collector: load-more raises page before its request and a failed request lowers it
 * again.
 */
package com.lorlezo.shared.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.databinding.FragmentPointExchangeHistoryBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.activity.MyMessageContentActivity
import com.lorlezo.shared.ui.adapter.PointExchangeHistoryAdapter
import com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel
import com.lorlezo.shared.widget.SegmentBorderTabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import com.flyco.tablayout.listener.OnTabSelectListener

@AndroidEntryPoint
class PointExchangeHistoryFragment : Hilt_PointExchangeHistoryFragment<FragmentPointExchangeHistoryBinding>(),
    OnTabSelectListener {
    private val viewmodel by viewModels<PointExchangeHistoryViewModel>()
    /**
     * One-based page being requested. It is reset to 1 by refresh, a tab change and initial load.
     */
    private var page: Int = 1
    private val pageSize: Int = 10
    /**
     * Number of months subtracted from now by getTime to build the start date.
     */
    private var range: Int = 1
    /**
     * Backing list shared with the adapter and the item click handler. A first page reassigns it
     * and hands it to setNewInstance so both keep reading the same list.
     */
    private var datas: MutableList<Order> = mutableListOf()
    /**
     * Collection job of the latest request, cancelled before each new one.
     */
    private var historyJob: Job? = null
    private val mAdapter by lazy {
        PointExchangeHistoryAdapter(
            R.layout.item_point_exchange_history,
            datas
        )
    }

    private val emptyView: View by lazy { layoutInflater.inflate(R.layout.layout_empty_survey, null) }

    companion object {
        @JvmStatic
        fun newInstance(): PointExchangeHistoryFragment {
            return PointExchangeHistoryFragment()
        }
    }

    private fun getExchangeHistory(
        page: Int,
        page_size: Int,
        start_date: String,
        loadAni: Boolean
    ) {
        // The flow is obtained before the old job is cancelled. Only the newest collector updates
        // the list, so a late answer for an older range cannot overwrite it.
        val exchangeHistories = viewmodel.getExchangeHistories(page, page_size, start_date)
        val owner = viewLifecycleOwner
        historyJob?.cancel()
        // A first-page request replaces a load-more still pending: its footer is closed here.
        if (page == 1) bind.refreshLayout.finishLoadMore()
        historyJob = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                exchangeHistories.collect {
                    when (it) {
                        is ResponseResult.Loading -> if (loadAni) showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            // Undoes the increment from load-more. For example, if page 3 fails,
                            // page goes back to 2 and the next load-more asks for 3 again.
                            if (page > 1) this@PointExchangeHistoryFragment.page = page - 1
                            bind.refreshLayout.finishRefresh()
                            bind.refreshLayout.finishLoadMore()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let { list ->
                                if (page == 1) {
                                    datas = list.toMutableList()
                                    mAdapter.setNewInstance(datas)
                                    // The empty view is shown only once a first page has arrived,
                                    // so its message does not appear before any data.
                                    emptyView.visibility = View.VISIBLE
                                    bind.refreshLayout.finishRefresh()
                                    bind.refreshLayout.setEnableLoadMore(true)
                                } else {
                                    if (list.isEmpty()) {
                                        // An empty later page turns load-more off when the page
                                        // before it is the pager's last. For example, with last 4,
                                        // an empty page 5 gives 5 - 1 == 4, so load-more is
                                        // disabled.
                                        bind.refreshLayout.setEnableLoadMore(!(page - 1 == it.meta.pager?.last))
                                    }else{
                                        datas.addAll(list)
                                        mAdapter.notifyDataSetChanged()
                                    }
                                    bind.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the date `range` months before now as yyyy-MM-dd. Calendar.add clamps the day to the
     * end of a shorter month, and formatting in UTC can give a day different from the local date
     * near midnight.
     */
    private fun getTime(range: Int): String {
        val calendar = Calendar.getInstance()
        val date = Date()
        calendar.time = date
        calendar.add(Calendar.MONTH, -range)
        val dateM = calendar.time
        val mSimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
        mSimpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return mSimpleDateFormat.format(dateM)
    }

    override fun initEvent() {
        bind.refreshLayout.setOnRefreshListener {
            page = 1
            getExchangeHistory(page, pageSize, getTime(range), false)
        }
        bind.refreshLayout.setOnLoadMoreListener {
            // page is raised before the request; the error branch lowers it again.
            page++
            getExchangeHistory(page, pageSize, getTime(range), false)
        }
    }

    /**
     * Sets up the list with a header that holds the range tabs and a title that expands or
     * collapses an explanation.
     */
    override fun initView() {
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        val headerView = View.inflate(context, R.layout.header_point_exchange_history, null)
        val segmentTabLossHead: SegmentBorderTabLayout = headerView.findViewById(R.id.segmentTab)
        val title: View = headerView.findViewById(R.id.tv_title)
        val explainMenu: View = headerView.findViewById(R.id.menu_explain)
        segmentTabLossHead.setTabData(
            arrayOf(
                getString(R.string.label_1month),
                getString(R.string.label_6month),
                getString(R.string.label_1year)
            )
        )
        segmentTabLossHead.setOnTabSelectListener(this)
        (title as TextView).setOnClickListener {
            // Toggles the explanation and swaps the title's end arrow to match.
            if (explainMenu.visibility == View.GONE) {
                explainMenu.visibility = View.VISIBLE
                title.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    requireContext().getSafeDrawable(R.drawable.ic_arrow_circle_up),
                    null
                )
            } else {
                explainMenu.visibility = View.GONE
                title.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    requireContext().getSafeDrawable(R.drawable.ic_arrow_circle_down),
                    null
                )
            }
        }
        mAdapter.addHeaderView(headerView)
        // Keeps the header, and so the range tabs, visible while the empty view is shown.
        mAdapter.headerWithEmptyEnable = true
        emptyView.visibility = View.GONE
        emptyView.setBackgroundColor(requireContext().getSafeColor(R.color.colorWhite))
        emptyView
            .findViewById<TextView>(R.id.tv_no_content).text = getString(R.string.my_activities_point_exchange_history_no_history_title) +
                "\n" + getString(R.string.my_activities_point_exchange_history_no_history_subtitle)
        mAdapter.setEmptyView(emptyView)
        bind.recyclerView.adapter = mAdapter

        // Opens the message screen only for orders delivered to "My Message" that have a non-empty
        // delivery_address, passed on as content_identifier.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = datas[position]
            if (model.delivered_place == "My Message") {
                if (model.delivery_address.isNotEmpty()) {
                    startActivity(Intent(context, MyMessageContentActivity::class.java).apply {
                        putExtra("content_identifier", model.delivery_address)
                    })
                }
            }
        }
    }

    override fun onInitData() {
        page = 1
        // The loading animation is shown only when isLoadData is false.
        getExchangeHistory(page, pageSize, getTime(range), !isLoadData)

    }

    override fun onLazyInitData() {

    }

    override fun onTabSelect(position: Int) {
        // Tab positions follow the label order: 0 gives 1 month, 1 gives 6 and 2 gives 12. Any
        // other position falls back to 1.
        range = when(position) {
            1 -> 6
            2 -> 12
            else -> 1
        }
        page = 1
        getExchangeHistory(page, pageSize, getTime(range), false)
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onStop() {
        super.onStop()
        // Hidden on stop, so it shows again only after the next successful first page.
        emptyView.visibility = View.GONE
    }


}
