/*
 * Shows a paged list of the user's survey participation history, filtered to entries since a start
 * date one, six or twelve months back, chosen with segmented tabs in a list header.
 * Pull-to-refresh, load-more and tab changes all reset or advance the page field and go through
 * getSurveyParticipationHistory, which collects the view model's result flow and either replaces
 * or extends datas. The page, range, datas and the refresh layout's footer state are shared
 * between these callbacks. initView must run before any load, since it attaches the adapter,
 * header and empty view that the result handler updates.
 */
package com.lorlezo.shared.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.data.SurveyParticipationHistory
import com.lorlezo.shared.databinding.FragmentSurveyParticipationHistoryBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.SurveyParticipationHistoryAdapter
import com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel
import com.lorlezo.shared.widget.SegmentBorderTabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.flyco.tablayout.listener.OnTabSelectListener

@AndroidEntryPoint
class SurveyParticipationHistoryFragment : Hilt_SurveyParticipationHistoryFragment<FragmentSurveyParticipationHistoryBinding>(), OnTabSelectListener {
    /**
     * Page number of the last requested page; refresh and tab changes reset it to 1, load-more
     * increments it before requesting.
     */
    private var page = 1
    private var historyJob: Job? = null
    /**
     * Number of months to look back; the default of 1 matches the first tab.
     */
    private var range = 1
    private val pageSize = 10
    private val viewmodel: SurveyParticipationHistoryViewModel by viewModels()
    /**
     * Replaced with a fresh copy on each first-page success and appended to on later pages.
     */
    internal var datas: MutableList<SurveyParticipationHistory> = mutableListOf()
    internal val mAdapter: SurveyParticipationHistoryAdapter by lazy { SurveyParticipationHistoryAdapter() }
    /**
     * Hidden until a first-page success, so the "no history" message does not show while the first
     * request is still loading.
     */
    private val emptyView: View by lazy { layoutInflater.inflate(R.layout.layout_empty_survey, null) }

    /**
     * The page parameter is the page this request asked for and can differ from the page field
     * once a newer request has started.
     */
    private fun getSurveyParticipationHistory(page: Int, pageSize: Int, start_date: String, loadAni: Boolean) {
        val result = viewmodel.getSurveyParticipationHistory(page, pageSize, start_date)
        historyJob?.cancel()
        // A first-page request replaces a load-more still pending: its footer is closed here.
        if (page == 1) getBind().refreshLayout.finishLoadMore()
        historyJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view is destroyed. Each call cancels the previous collector
            // and launches its own for its own result flow.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect {
                    when (it) {
                        is ResponseResult.Loading -> {
                            if (loadAni)
                                showLoading()
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            // Rolls back a failed load-more so the next load-more asks for the
                            // same page again. For example, load-more moves page to 3, the request
                            // fails, page returns to 2, and the next load-more requests 3 again.
                            // The equality check leaves page alone if a refresh or tab change has
                            // already reset it.
                            if (page > 1 && this@SurveyParticipationHistoryFragment.page == page)
                                this@SurveyParticipationHistoryFragment.page = page - 1
                            getBind().refreshLayout.finishRefresh()
                            getBind().refreshLayout.finishLoadMore()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            val list = it.data
                            if (list != null) {
                                if (page == 1) {
                                    // Later pages call datas.addAll and notifyDataSetChanged,
                                    // which only updates the list on screen while the adapter
                                    // holds this same list instance.
                                    datas = list.toMutableList()
                                    mAdapter.setNewInstance(datas)
                                    emptyView.visibility = View.VISIBLE
                                    getBind().refreshLayout.finishRefresh()
                                    getBind().refreshLayout.setEnableLoadMore(true)
                                } else {
                                    // An empty later page ends paging only when the previous page
                                    // was the server's last page. For example, with pager.last =
                                    // 4, an empty page 5 gives 5 - 1 == 4 and load-more is
                                    // disabled. Without pager metadata, load-more stays enabled.
                                    if (list.isEmpty()) {
                                        val pager = it.meta.pager
                                        getBind().refreshLayout.setEnableLoadMore(!(pager != null && page - 1 == pager.last))
                                    } else {
                                        datas.addAll(list)
                                        mAdapter.notifyDataSetChanged()
                                    }
                                    getBind().refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        getBind().recyclerView.layoutManager = LinearLayoutManager(context)
        // The header is inflated without a parent and given to the adapter, so it scrolls with the
        // list.
        val headerView = View.inflate(context, R.layout.header_survey_participation_history, null)
        val segmentBorderTabLayout = headerView.findViewById<SegmentBorderTabLayout>(R.id.segmentTab)
        val tvTitle = headerView.findViewById<TextView>(R.id.tv_title)
        val bottomBorder = headerView.findViewById<View>(R.id.bottom_border)
        val tvSubtitle = headerView.findViewById<TextView>(R.id.tv_subtitle)
        val llDescription = headerView.findViewById<LinearLayout>(R.id.ll_description)
        val menuExplain = headerView.findViewById<LinearLayout>(R.id.menu_explain)
        val tvStatusApprove = headerView.findViewById<TextView>(R.id.tv_status_approved)
        val tvStatusPending = headerView.findViewById<TextView>(R.id.tv_status_pending)
        val tvStatusReject = headerView.findViewById<TextView>(R.id.tv_status_rejected)
        // Each status line is built as the status name, a colon, then its description.
        tvStatusApprove.text =
            getString(R.string.my_activities_survey_history_approve) + ": " + getString(R.string.my_activities_survey_history_approve_des)
        tvStatusPending.text =
            getString(R.string.my_activities_survey_history_pending) + ": " + getString(R.string.my_activities_survey_history_pending_des)
        tvStatusReject.text =
            getString(R.string.my_activities_survey_history_rejected) + ": " + getString(R.string.my_activities_survey_history_rejected_des)
        // Tapping the title expands or collapses the explanation menu and its bottom border
        // together. The arrow points up while they are shown.
        tvTitle.setOnClickListener {
            if (menuExplain.visibility == View.GONE) {
                visible(menuExplain)
                visible(bottomBorder)
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_circle_up
                    ), null
                )
            } else {
                gone(menuExplain)
                gone(bottomBorder)
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_circle_down
                    ), null
                )
            }

        }
        // Tapping the subtitle works the same way for the description block alone.
        tvSubtitle.setOnClickListener {
            if (llDescription.visibility == View.GONE) {
                visible(llDescription)
                tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_circle_up
                    ), null
                )
            } else {
                gone(llDescription)
                tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_circle_down
                    ), null
                )
            }
        }
        // The tab order here must match the position-to-months mapping in onTabSelect.
        segmentBorderTabLayout.setTabData(
            arrayOf(
                getString(R.string.label_1month),
                getString(R.string.label_6month),
                getString(R.string.label_1year)
            )
        )
        segmentBorderTabLayout.setOnTabSelectListener(this)
        mAdapter.addHeaderView(headerView)
        // Keeps the header with its range tabs on screen while the empty view is displayed, so the
        // user can still change the range when no entries exist.
        mAdapter.headerWithEmptyEnable = true
        emptyView.visibility = View.GONE
        emptyView.setBackgroundColor(requireContext().getSafeColor(R.color.colorWhite))
        emptyView.findViewById<TextView>(R.id.tv_no_content).text =
            getString(R.string.my_activities_survey_no_history)
        mAdapter.setEmptyView(emptyView)
        getBind().recyclerView.adapter = mAdapter
        // Pull-to-refresh reloads from page 1 without the loading dialog, since the refresh
        // indicator already shows progress.
        getBind().refreshLayout.setOnRefreshListener {
            page = 1
            getSurveyParticipationHistory(page, pageSize, getTime(range), false)
        }
        // Load-more increments page before requesting. The error path in
        // getSurveyParticipationHistory undoes the increment.
        getBind().refreshLayout.setOnLoadMoreListener {
            page++
            getSurveyParticipationHistory(page, pageSize, getTime(range), false)
        }
    }

    override fun onInitData() {
        page = 1
        // The loading dialog is shown only when isLoadData is false.
        getSurveyParticipationHistory(page, pageSize, getTime(range), !isLoadData)
    }

    override fun onLazyInitData() {

    }

    /**
     * Returns today minus range months as a yyyy-MM-dd string. Calendar.add clamps the day, so
     * subtracting one month from the 31st gives the last day of a shorter previous month. The date
     * is formatted in UTC, so near midnight it can differ from the local calendar day. Locale.US
     * keeps the digits ASCII.
     */
    private fun getTime(range: Int): String {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.MONTH, -range)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val startTime = cal.time
        return sdf.format(startTime)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SurveyParticipationHistoryFragment {
            return SurveyParticipationHistoryFragment()
        }
    }

    override fun initEvent() {
    }

    /**
     * Maps the tab position to months: 0 gives 1, 1 gives 6, 2 gives 12, and any other position
     * falls back to 1. The list then reloads from page 1 without the loading dialog.
     */
    override fun onTabSelect(position: Int) {
        range = when (position) {
            0 -> 1
            1 -> 6
            2 -> 12
            else -> 1
        }
        page = 1
        getSurveyParticipationHistory(page, pageSize, getTime(range), false)
    }

    override fun onTabReselect(position: Int) {
        // Not used
    }

    /**
     * Hides the empty view again, so after returning it stays hidden until the next first-page
     * success sets it visible.
     */
    override fun onStop() {
        super.onStop()
        emptyView.visibility = View.GONE
    }

}
