/*
 * Binds each survey participation record to one row of the history list. `convert` sets two status
 * displays. First, `approval_status` chooses between a plain status text and a red rejection
 * container. Then an answer badge takes its text and colour set from `approval_status` and
 * `answer_status` together. Finally it fills the title, survey number, local date, formatted
 * points and a reminder line. The adapter's inherited `context` is shared by every lookup of
 * strings and colours, and `formatPoint` is the only helper that callers can also reach directly.
 */
package com.lorlezo.shared.ui.adapter

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.data.SurveyParticipationHistory
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.util.parseUTC
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SurveyParticipationHistoryAdapter : BaseQuickAdapter<SurveyParticipationHistory, BaseViewHolder>(R.layout.item_survey_participation_history) {

    /**
     * `COMPLETE`, `SCREENOUT`, `QUOTAFULL`, `PRE_SCREENOUT`, `QUALITY_ISSUE` and `FORWARDED` are
     * compared against `answer_status` in `convert`, while `REVIEWING`, `APPROVED` and `REJECTED`
     * are compared against `approval_status`.
     */
    companion object {
        val COMPLETE = "COMPLETE"  //응답완료
        val SCREENOUT = "SCREENOUT" //응답중단(선정제외)
        val QUOTAFULL = "QUOTAFULL" //응답중단(인원마감)
        val PRE_SCREENOUT = "PRE_SCREENOUT" //응답중단(중도탈락)
        val QUALITY_ISSUE = "QUALITY_ISSUE" //무조건 반려

        val REVIEWING = "REVIEWING"
        val REJECTED = "REJECTED"
        val FORWARDED = "FORWARDED"
        val APPROVED = "APPROVED"
    }

    /**
     * Converts 4dp to pixels with the system display density, adding 0.5 before truncating to
     * round half up. For example, density 2.75 gives 4*2.75+0.5 = 11.5, which becomes 11, and
     * density 3 gives 12.5, which becomes 12.
     */
    private fun cornerRadius4dp() : Int {
        val density = Resources.getSystem().displayMetrics.density
        return (4 * density + 0.5f).toInt()
    }

    /**
     * Only input that parses as a Long gets the point label appended. For example, with
     * `Config.formatter` on, "12345" becomes "12,345" plus the label, and with it off it becomes
     * "12345" plus the label. Input such as "1.5" or "" is returned unchanged with no label.
     */
    fun formatPoint(input: String): String {
        return input.toLongOrNull()?.let {
            val formatted = if (Config.formatter) {
                // `Locale.ENGLISH` symbols keep the grouping separator a comma whatever the device
                // locale is.
                val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
                val formatter = DecimalFormat(",###", symbols)
                formatter.format(it)
            } else {
                input
            }
            "$formatted${context.getString(R.string.label_point)}"
        } ?: input
    }

    override fun convert(holder: BaseViewHolder, item: SurveyParticipationHistory) {
        val tvAnswerStatus = holder.getView<RadiusTextView>(R.id.tv_answer_status)
        val tvApprovalStatus = holder.getView<TextView>(R.id.tv_approval_status)
        val llayoutApprovalRejectStatus = holder.getView<LinearLayout>(R.id.tv_approval_status_reject)

        // A new rounded red background is built on every bind, so the rejection container always
        // carries 4dp corners and the red10 fill.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornerRadius4dp().toFloat()
            setColor(ContextCompat.getColor(context, R.color.red10)) // 원하는 배경색
        }
        llayoutApprovalRejectStatus.background = drawable

        // Any other `approval_status` value changes neither view, so both keep whatever visibility
        // the recycled row last had.
        when(item.approval_status) {
            REVIEWING -> {
                tvApprovalStatus.setText(R.string.my_activities_survey_history_pending)
                gone(llayoutApprovalRejectStatus)
                visible(tvApprovalStatus)

            }
            APPROVED -> {
                tvApprovalStatus.setText(R.string.my_activities_survey_history_approve)
                gone(llayoutApprovalRejectStatus)
                visible(tvApprovalStatus)

            }
            REJECTED -> {
                visible(llayoutApprovalRejectStatus)
                gone(tvApprovalStatus)
            }
        }

        // The title is set before the badge is chosen, but nothing below depends on that order.
        holder.setText(R.id.tv_title, item.survey_title)

        visible(holder.getView(R.id.divider))

        // This is checked first, so a REJECTED approval wins over any answer_status and shows the
        // same text and red colours as QUALITY_ISSUE. An unmatched answer_status hides the badge.
        visible(tvAnswerStatus)
        if (item.approval_status == REJECTED) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status5)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.red60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.red10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.red60))

        } else if (item.answer_status == FORWARDED) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status2)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.coolGray60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.coolGray10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.coolGray60))

        } else if (item.answer_status == SCREENOUT) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status3)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.yellow60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.yellow10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))

        } else if (item.answer_status == PRE_SCREENOUT) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status6)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.yellow60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.yellow10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))

        } else if (item.answer_status == QUOTAFULL) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status4)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.yellow60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.yellow10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow60))

        } else if (item.answer_status == COMPLETE) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status1)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.green60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.green10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.green60))

        } else if (item.answer_status == QUALITY_ISSUE) {
            tvAnswerStatus.setText(R.string.my_activities_survey_history_answer_status5)

            tvAnswerStatus.delegate.strokeColor = ContextCompat.getColor(context, R.color.red60)
            tvAnswerStatus.delegate.backgroundColor = ContextCompat.getColor(context, R.color.red10)
            tvAnswerStatus.setTextColor(ContextCompat.getColor(context, R.color.red60))
        } else {
            gone(tvAnswerStatus)
        }
        // The number label and `survey_no` are joined with no separator between them.
        holder.setText(R.id.tv_survey_no, "${context.getString(R.string.label_number)}${item.survey_no}")
        // The participation date is passed through `parseUTC` with a year.month.day hour:minute
        // pattern.
        holder.setText(R.id.tv_date, parseUTC(item.participation_date, "yyyy.MM.dd HH:mm"))
        holder.setText(R.id.tv_point, formatPoint(item.received_point))
        // The reminder text is set on every bind, but `setGone` hides it whenever
        // `is_realtime_reward` is true, so it only shows for rewards that are not real-time.
        holder.setText(R.id.tv_reminder, context.getString(R.string.my_activities_survey_history_ars_off))
        holder.setGone(R.id.tv_reminder, item.is_realtime_reward)
    }
}
