/*
 * Shows a bottom-sheet list of the user's survey participation history from about the last month,
 * where the user picks one entry or chooses manual input. Once the list container is ready, a
 * collector tied to the view lifecycle reads the view model's flow, using a start date one month
 * back in UTC. It passes either an empty list (on error) or the wrapped records (on success) to
 * renderInquiryList. Tapping a row checks only that row, reports its survey_no through
 * listItemClickListener and dismisses; the manual view reports a manual click instead. The nested
 * adapter binds each row, and a REJECTED approval status takes precedence over the answer status
 * for the badge.
 */
package com.lorlezo.shared.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.data.SurveyParticipationHistory
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InquiryParticipationDialog : InquiryListBottomSheetDialog() {

    /**
     * Pairs a record with a mutable selection flag, which the adapter reads in convert for the row
     * background and press effect.
     */
    data class UiSurveyParticipationHistory(
        val history: SurveyParticipationHistory,
        var isChecked: Boolean = false
    )

    /**
     * convert compares answer_status and approval_status with these strings, and a value that
     * matches no branch there hides the status badge.
     */
    companion object {
        val COMPLETE = "COMPLETE"
        val SCREENOUT = "SCREENOUT"
        val QUOTAFULL = "QUOTAFULL"
        val PRE_SCREENOUT = "PRE_SCREENOUT"
        val QUALITY_ISSUE = "QUALITY_ISSUE"
        val REVIEWING = "REVIEWING"
        val REJECTED = "REJECTED"
        val FORWARDED = "FORWARDED"
        val APPROVED = "APPROVED"
    }

    /**
     * Passed to both listener callbacks so the receiver knows which list produced the selection.
     */
    override val type = SURVEY

    private val viewModel: SurveyParticipationHistoryViewModel by viewModels()
    private val inquiryParticipationAdapter = InquiryParticipationAdapter()
    /**
     * Keeps the running collection so that a new fetch or view destruction cancels it, instead of
     * leaving two collectors rendering into the same adapter.
     */
    private var fetchJob: Job? = null

    /**
     * The collector is cancelled before super runs, so it stops before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        fetchJob?.cancel()
        fetchJob = null
        super.onDestroyView()
    }

    /**
     * Fetching starts from this base-class callback, so rendering happens only after the list
     * container exists.
     */
    override fun onListContainerReady() {
        getSurveyParticipationHistory()
    }

    private fun getSurveyParticipationHistory() {
        // Cancels any earlier collection so that a repeated call leaves one active collector.
        fetchJob?.cancel()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view re-enters STARTED, so the request is sent
            // again after returning from the background and stops when the view leaves STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Loading leaves the current list as it is, Error renders an empty list, and
                // Success wraps each record with its flag unchecked.
                viewModel.getSurveyParticipationHistory(
                    1,
                    30,
                    getTime(),
                ).collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> Unit
                        is ResponseResult.Error -> {
                            // An error passes an empty list along with the placeholder resource,
                            // so earlier rows are not left on screen.
                            renderInquiryList(
                                inquiryParticipationAdapter,
                                mutableListOf(),
                                R.string.inquiry_signin_survey_selection_placeholder
                            )
                        }
                        is ResponseResult.Success -> {
                            // Null data counts as empty, and every wrapped item starts unchecked,
                            // so a selection made before a reload is not kept.
                            renderInquiryList(
                                inquiryParticipationAdapter,
                                (response.data ?: emptyList())
                                    .map { UiSurveyParticipationHistory(it) }
                                    .toMutableList(),
                                R.string.inquiry_signin_survey_selection_placeholder
                            )
                        }
                    }
                }
            }
        }
    }

    // 한 달 전 날짜를 UTC 기준 yyyy-MM-dd 형식으로 반환
    private fun getTime(): String {
        // 오늘 날짜 구하기
        val now = Calendar.getInstance().apply { time = Date() }
        // now 객체에서 1달 전의 날짜 구하기
        now.add(Calendar.MONTH, -1)
        // 날짜 형식 지정
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            // Because the format uses UTC, the result can differ from the local calendar date. At
            // 08:00 in a UTC+9 zone, for example, the formatted day is the previous day.
            // Subtracting a month from day 31 clamps to the last day of a shorter month.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Produces a string such as "yyyy-MM-dd" filled with the year, month and day one month
        // back.
        return sdf.format(now.time)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = mBinding.rvList
        // Single selection: clears every flag, checks the tapped row, reports it and closes the
        // dialog.
        inquiryParticipationAdapter.setOnItemClickListener { _, _, position ->
            // 单选：先清除所有选中状态，再选中点击项
            reset()
            inquiryParticipationAdapter.data[position].isChecked = true
            markSelectionMade()

            // The listener may be null; in that case the tap still marks the row and dismisses.
            listItemClickListener?.itemClick(
                type,
                inquiryParticipationAdapter.data[position].history.survey_no
            )
            // The adapter is not told about the flag change, because the dialog closes right away.
            dismiss()
        }
        recyclerView.adapter = inquiryParticipationAdapter

        // The manual choice notifies the listener first and then unchecks every row, so no history
        // item stays selected.
        mBinding.viewManual.setOnClickListener {
            markSelectionMade()
            listItemClickListener?.manualClick(type)
            for (item in inquiryParticipationAdapter.data) {
                item.isChecked = false
            }
            dismiss()
        }
    }

    /**
     * Only clears the flags and does not notify the adapter, so a caller that keeps the dialog
     * open must redraw the rows itself.
     */
    fun reset() {
        for (item in inquiryParticipationAdapter.data) {
            item.isChecked = false
        }
    }

    class InquiryParticipationAdapter :
        BaseQuickAdapter<UiSurveyParticipationHistory, BaseViewHolder>(
            R.layout.item_dialog_inquiry_participation,
            null
        ) {


        /**
         * Input that is not a whole number comes back unchanged, with no suffix. Numeric input is
         * grouped when Config.formatter is set and then gets the point label: "12345" becomes
         * "12,345" plus the label, while "abc" stays "abc".
         */
        fun formatPoint(input: String): String {
            var newPoints = input
            newPoints.toLongOrNull()?.let {
                if (Config.formatter) {
                    val formatter = DecimalFormat(",###", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
                    newPoints = formatter.format(it)
                }
                newPoints += context.getString(R.string.label_point)
            }
            return newPoints
        }

        /**
         * The press-effect lambda reads isChecked when the row is pressed, not when it is bound,
         * so a later flag change is picked up.
         */
        override fun convert(holder: BaseViewHolder, item: UiSurveyParticipationHistory) {
            applyInquiryListItemBackground(holder, item.isChecked)
            bindListItemPressEffect(holder) { item.isChecked }

            val history = item.history

            val tvStatus = holder.getView<RadiusTextView>(R.id.tv_answer_status)
            // Set back to VISIBLE on every bind, because a recycled holder may still be GONE from
            // an earlier row with an unmatched status.
            tvStatus.visibility = View.VISIBLE
            holder.setText(R.id.tv_title, history.survey_title)
            holder.getView<View>(R.id.divider).visible()
            // A rejected approval overrides any answer status and uses the same red style and text
            // as QUALITY_ISSUE.
            if (history.approval_status == REJECTED) {
                tvStatus.setText(R.string.my_activities_survey_history_answer_status5)
                tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.red60))
                tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.red10))
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red60))
            } else {
                // Answer statuses with no branch here hide tvStatus.
                when (history.answer_status) {
                    SCREENOUT -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status3)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.yellow60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))
                    }

                    FORWARDED -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status2)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.coolGray60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.coolGray10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.coolGray60))
                    }

                    PRE_SCREENOUT -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status6)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.yellow60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))
                    }

                    QUOTAFULL -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status4)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.yellow60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))
                    }

                    COMPLETE -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status1)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.green60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.green10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green60))
                    }

                    QUALITY_ISSUE -> {
                        tvStatus.setText(R.string.my_activities_survey_history_answer_status5)
                        tvStatus.delegate.setStrokeColor(ContextCompat.getColor(context, R.color.red60))
                        tvStatus.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.red10))
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red60))
                    }

                    else -> {
                        // Any answer status not listed above, including REVIEWING or APPROVED if
                        // they appear here, shows no badge.
                        tvStatus.visibility = View.GONE
                    }
                }
            }
            // The survey number is shown after the number label, joined with no separator.
            holder.setText(
                R.id.tv_survey_no,
                context.getString(R.string.label_number) + history.survey_no
            )
            // The raw participation date goes through parseUTC with the display pattern
            // "yyyy.MM.dd HH:mm".
            holder.setText(
                R.id.tv_date,
                history.participation_date.parseUTC("yyyy.MM.dd HH:mm")
            )
            // The points value is turned into a string first, so formatPoint's numeric check
            // decides whether grouping and the label are added.
            holder.setText(
                R.id.tv_point,
                formatPoint(history.points.toString())
            )
        }
    }

}
