/*
 * Shows the user's survey list and keeps it current through refreshes on resume, on
 * pull-to-refresh, on a posted RefreshSurveyEvent and on a ten-minute poll. Each refresh resets
 * shared flags and asks the view model for the survey and sync lists. Each delivered list replaces
 * `surveys`, rebuilds the adapter rows, looks up the last finished expense time and restarts
 * polling. The adapter always keeps an existing scan-note row at the top. The scan-note banner is
 * requested only after both lists are marked settled in the current refresh round. Item taps
 * either explain a device block, start the user-agreement flow or open the cover screen.
 */
package com.lorlezo.shared.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.AnswerSurveyEvent
import com.lorlezo.shared.data.RefreshSurveyEvent
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveyListItem
import com.lorlezo.shared.databinding.FragmentSurveyBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.SurveyAdapter
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.compareHour
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.viewmodel.SurveyListViewModel
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Keep
@AndroidEntryPoint
class SurveyFragment : Hilt_SurveyFragment<FragmentSurveyBinding>(), OnRefreshListener {

    /**
     * Created on the first delete popup and reused afterwards.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the polling coroutine while it runs and is null otherwise, so stopApiPolling can be
     * called at any time.
     */
    private var apiJob: Job? = null
    private val surveyCoverViewModel by viewModels<SurveyCoverViewModel>()
    /**
     * Latest list from notifyDataSetChanged; rebuildAdapterData turns it into one row per survey.
     */
    internal var surveys: MutableList<Survey> = mutableListOf()
    /**
     * This flag and the two below are cleared by each refresh, so the banner gate in
     * tryFetchBannerAfterSurveys waits for the new round.
     */
    private var surveyListSettled = false
    private var syncListSettled = false
    private var bannerFetchStarted = false

    internal val viewmodel: SurveyListViewModel by viewModels()
    /**
     * Starts true, so the touch listener swallows list touches until the first list arrives.
     */
    internal var mIsRefreshing = true

    /**
     * 10 × 60 × 1000 = 600,000 ms, which is ten minutes between polled refreshes.
     */
    private val apiInterval = 10 * 60 * 1000L
    internal val mAdapter: SurveyAdapter by lazy { SurveyAdapter() }

    /**
     * Inflated lazily with no parent; initView hides it before handing it to the adapter.
     */
    internal val emptyView by lazy {
        layoutInflater.inflate(R.layout.layout_empty_survey, null)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        // Keyed by the class's simple name, the same key onDestroy unregisters; the event refresh
        // keeps the default autoRefresh = true.
        ChannelScope.register(
            SurveyFragment::class.java.simpleName,
            event = RefreshSurveyEvent::class.java,
            onEvent = {
                refresh(false)
            })
        // Runs on the fragment's lifecycleScope, not the view's. Each emission clears the
        // refreshing flag and restarts polling, so the ten-minute wait counts from the last
        // delivered list.
        lifecycleScope.launch {
            viewmodel.notifyDataSetChanged().collect {
                surveys = it.toMutableList()
                mIsRefreshing = false
                rebuildAdapterData()
                getLastExpenseFinishedTime(it)
                startApiPolling()
            }
        }

        lifecycleScope.launch {
            this@SurveyFragment.observeSurveyState(viewmodel.getErrorCount(), this@SurveyFragment)
        }

        // Swallow touches on the list while a refresh is running
        mBinding.recyclerView.setOnTouchListener { v, event -> mIsRefreshing }
    }

    override fun initView() {
        // Stored on the view model before any click can read isTablet when choosing a block
        // message.
        val tablet = DeviceUtils.isTablet(requireContext())
        viewmodel.isTablet = tablet
        mBinding.refreshLayout.setOnRefreshListener(this)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
        emptyView.visibility = View.GONE
        mAdapter.setEmptyView(emptyView)
        // Only the more icon and the space open the delete popup, and only for removable surveys;
        // rows that are not surveys are ignored.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_more, R.id.space -> {
                    val survey = surveyAt(position) ?: return@setOnItemChildClickListener
                    if (survey.removable) {
                        showDeletePopup(view, survey)
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val survey = surveyAt(position) ?: return@setOnItemClickListener
            // Blocked surveys get a message naming where they can be answered and never open. For
            // example, on a tablet with blocked_tablet and blocked_pc set, the message points to
            // mobile.
            if (survey.blocked_survey){
                val labelId = if (viewmodel.isTablet){
                    if (survey.blocked_tablet && survey.blocked_pc) R.string.survey_answer_on_mobile
                    else if (survey.blocked_tablet && survey.blocked_mobile) R.string.survey_answer_on_desktop
                    else R.string.survey_answer_on_desktop_or_mobile
                }else{
                    if (survey.blocked_mobile && survey.blocked_pc) R.string.survey_answer_on_tablet
                    else if (survey.blocked_mobile && survey.blocked_tablet) R.string.survey_answer_on_desktop
                    else R.string.survey_answer_on_desktop_or_tablet
                }
                // The close button has no action; the return below is what keeps the survey from
                // opening.
                showDialog(messageId = labelId, positiveId = R.string.label_close){

                }
                return@setOnItemClickListener
            }
            LOG.I("123", "item click answerStatus=$survey")
            // Agreement surveys first request a start-answer flow and hand each result to
            // userAgreement; the others go straight to the cover screen.
            if (survey.is_user_agreement) {
                val startAnswer = surveyCoverViewModel.startAnswer(survey.survey_number)
                lifecycleScope.launch {
                    startAnswer.collect {
                        userAgreement(it)
                    }
                }
            } else {
                toCover(survey)
            }
        }
    }

    private fun showDeletePopup(v: View, survey: Survey) {
        // The popup is built once as a wrap-content, focusable window.
        if (this.popupWindow == null) {
            val popupView =
                LayoutInflater.from(context).inflate(R.layout.popup_delete_survey, null, false)
            this.popupWindow =
                PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            this.popupWindow?.setBackgroundDrawable(context?.getSafeDrawable(android.R.drawable.picture_frame))
        }
        // The click listener is set again on every show so that it captures the survey that was
        // just tapped. Tapping the content asks for confirmation and closes the popup.
        this.popupWindow?.contentView?.setOnClickListener {
            confirmDialog(survey)
            this.popupWindow?.dismiss()
        }
        this.popupWindow?.showAsDropDown(v)
    }


    /**
     * Pull-to-refresh passes autoRefresh = false.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh(false, false)
    }

    override fun getBinding(): FragmentSurveyBinding {
        return FragmentSurveyBinding.inflate(layoutInflater)
    }

    override val pageName: String = "survey"

    /**
     * Pairs with the registration in initEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChannelScope.unregister(SurveyFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling stops whenever the view goes away or the fragment pauses. onResume refreshes,
        // and the next delivered list starts polling again.
        stopApiPolling()
    }

    override fun onPause() {
        super.onPause()
        stopApiPolling()
    }

    override fun onResume() {
        super.onResume()
        refresh(true)
    }

    /**
     * Polling is stopped first so a timed refresh cannot overlap this one. The settle flags are
     * cleared before the two requests go out.
     */
    internal fun refresh(loadAni: Boolean, autoRefresh: Boolean = true) {
        try {
            stopApiPolling()
            mIsRefreshing = true
            viewmodel.reset()
            surveyListSettled = false
            syncListSettled = false
            bannerFetchStarted = false
            getSurveyList(loadAni, autoRefresh)
            getSyncSurveyList()
        } catch (_: Exception) {

        }
    }

    private fun confirmDialog(survey: Survey) {
        showDialog(messageId = R.string.survey_delete, positiveId = R.string.label_delete, negativeId = R.string.label_cancel) {
            deleteSurvey(survey)
        }
    }

    /**
     * Empties both lists in the view model. A present scan-note row is kept, and the rejection
     * message appears only when there is none.
     */
    internal fun deactivatedUser() {
        viewmodel.notifySurvey(arrayListOf())
        viewmodel.notifySyncSurvey(arrayListOf())
        val scanNote = mAdapter.data
            .filterIsInstance<SurveyListItem.ScanNote>()
            .firstOrNull()
        mAdapter.setNewInstance(
            if (scanNote != null) mutableListOf<SurveyListItem>(scanNote) else mutableListOf()
        )
        if (scanNote != null) {
            emptyView.visibility = View.GONE
        } else {
            requestShowEmpty(
                HtmlCompat.fromHtml(
                    getString(R.string.survey_loading_error_reject),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
        }
    }

    internal fun requestShowEmpty(html: CharSequence) {
        emptyView.findViewById<TextView>(R.id.tv_no_content).text = html
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Each call launches a new collector on the view lifecycle. A success with null data is
     * ignored. A match by id writes the time onto that Survey object, which `surveys` shares
     * because toMutableList copies references, so the rebuild shows it.
     */
    internal fun getLastExpenseFinishedTime(surveyList: List<Survey>) {
        LOG.I("123", "getLastExpenseFinishedTime size=${surveyList.size}")
        val lastFinishedTime = viewmodel.getLastFinishedExpenseSurveyTime()
        viewLifecycleOwner.lifecycleScope.launch {
            lastFinishedTime.collect { result ->
                when (result) {
                    is ResponseResult.Loading -> {}

                    is ResponseResult.Success -> {
                        val finishedTime = result.data ?: return@collect
                        surveyList.forEach { survey ->
                            if (survey.id == finishedTime.id) {
                                survey.last_finished_expense_survey_time = finishedTime.lastFinishedExpenseSurveyTime
                            }
                        }
                        // The finish time drives the cost-survey countdown for these surveys.
                        LastExpenseFinishedTimeCollector<ResponseResult<*>>(this@SurveyFragment, surveyList).emit(result)
                        rebuildAdapterData()
                    }

                    is ResponseResult.Error -> handleApiError(result.exception)
                }
            }
        }
    }

    fun isWithin20Minutes(utcTimeStr: String): Boolean {
        // True when compareHour's seconds are at most 1200, which is twenty minutes.
        return utcTimeStr.compareHour().getSeconds() <= 1200L
    }

    private fun toCover(survey: Survey) {
        // Passes the survey's fields as route extras to the cover screen.
        TheRouter.build("/survey/cover")
            .withString("source", survey.source)
            .withString("point_type", survey.point_type)
            .withInt("loi", survey.loi)
            .withInt("complete_point", survey.complete_point)
            .withInt("screenout_point", survey.screenout_point)
            .withInt("quotafull_point", survey.quotafull_point)
            .withString("title", survey.title)
            .withBoolean("is_realtime_reward", survey.is_realtime_reward)
            .withString("survey_number", survey.survey_number)
            .withString("survey_id", survey.id)
            .withString("entry_link", survey.entry_link).navigation()
    }

    private fun deleteSurvey(survey: Survey) {
        // Loading shows the spinner. On success a dialog confirms the deletion, and its button
        // refreshes with autoRefresh = false.
        val deleteResult = viewmodel.deleteSurvey(survey.id)
        viewLifecycleOwner.lifecycleScope.launch {
            deleteResult.collect { result ->
                when (result) {
                    is ResponseResult.Loading -> showLoading()

                    is ResponseResult.Success -> {
                        hideLoading()
                        showDialog(messageId = R.string.survey_delete_finished, positiveId = R.string.label_ok) {
                            refresh(false, false)
                        }
                    }

                    is ResponseResult.Error -> {
                        hideLoading()
                        handleApiError(result.exception)
                    }
                }
            }
        }
    }

    internal fun startApiPolling() {
        // Cancels any earlier loop so only one runs. The first polled refresh comes a full
        // interval after start. That refresh calls stopApiPolling, which cancels this same job, so
        // the loop ends at its next delay and the next delivered list starts a new one.
        stopApiPolling()
        apiJob = lifecycleScope.launch {
            while (isActive) {
                delay(apiInterval)
                refresh(false)
            }
        }
    }

    private fun stopApiPolling() {
        apiJob?.cancel()
        apiJob = null
    }

    private fun getSurveyList(loadAni: Boolean, autoRefresh: Boolean) {
        LOG.I("123", "getSurveyList")
        val surveyList = viewmodel.getSurveyList()
        viewLifecycleOwner.lifecycleScope.launch {
            // Observed on the view lifecycle, with loadAni and autoRefresh passed through to the
            // observer.
            observeSurveyList(viewLifecycleOwner, surveyList, loadAni, autoRefresh)
        }
    }

    private fun getSyncSurveyList() {
        val syncSurveyList = viewmodel.getSyncSurveyList()
        viewLifecycleOwner.lifecycleScope.launch {
            observeSyncSurveyList(viewLifecycleOwner, syncSurveyList)
        }
    }

    /**
     * Marks one list as settled for this round, then checks the banner gate.
     */
    internal fun markSurveyListSettled() {
        surveyListSettled = true
        tryFetchBannerAfterSurveys()
    }

    internal fun markSyncListSettled() {
        syncListSettled = true
        tryFetchBannerAfterSurveys()
    }

    // The banner is requested once, only after both survey lists have settled
    private fun tryFetchBannerAfterSurveys() {
        // Example: if the sync list settles first, the check fails. When the survey list settles,
        // both are true, so the flag is set and the banner is fetched once. Later marks do nothing
        // until refresh clears the flags.
        if (surveyListSettled && syncListSettled && !bannerFetchStarted) {
            bannerFetchStarted = true
            getScanNoteBanner()
        }
    }

    private fun getScanNoteBanner() {
        val scanNoteBanner = viewmodel.getScanNoteBanner()
        viewLifecycleOwner.lifecycleScope.launch {
            scanNoteBanner.collect(ScanNoteBannerCollector(this@SurveyFragment))
        }
    }

    private fun surveyAt(position: Int): Survey? {
        // Positions holding other item types, such as the scan note, give null, so clicks there
        // are dropped.
        return (mAdapter.getItem(position) as? SurveyListItem.SurveyRow)?.survey
    }

    internal fun userAgreement(result: ResponseResult<StartAnswer>) {
        when (result) {
            is ResponseResult.Loading -> showLoading()

            is ResponseResult.Success -> {
                hideLoading()
                // A success with null data only hides the loading. An empty entry link posts no
                // AnswerSurveyEvent.
                val startAnswer = result.data ?: return
                if (startAnswer.entry_link.isNotEmpty()) {
                    ChannelScope.post(AnswerSurveyEvent(startAnswer.entry_link))
                }
            }

            is ResponseResult.Error -> {
                hideLoading()
                handleApiError(result.exception)
            }
        }
    }

    internal fun rebuildAdapterData() {
        // Keeps the first ScanNote already in the adapter at index 0 and then adds one row per
        // survey. For example, [ScanNote, Row a] with surveys [b, c] becomes [ScanNote, Row b, Row
        // c].
        val items = mutableListOf<SurveyListItem>()
        mAdapter.data
            .filterIsInstance<SurveyListItem.ScanNote>()
            .firstOrNull()
            ?.let(items::add)
        surveys.forEach { items.add(SurveyListItem.SurveyRow(it)) }
        mAdapter.setNewInstance(items)
    }


    companion object {
        @JvmStatic
        fun newInstance(): SurveyFragment {
            return SurveyFragment()
        }
    }

}
