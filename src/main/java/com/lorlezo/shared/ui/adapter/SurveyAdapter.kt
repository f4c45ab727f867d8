/*
 * Renders a list that mixes survey rows (layout type 0) with a scan-note banner (layout type 1),
 * and convert dispatches on the SurveyListItem variant. The banner row hosts one
 * ScanNoteHeaderView, which is rebuilt only when its rollout step or CTA-history flag changes. A
 * survey row fills in the duration, title, number, reward timing, device icons, points, category
 * pill and icon, all styled by the survey's source, and dims blocked surveys with a half-white
 * overlay. Taps on iv_more and space go to the adapter's child-click listener.
 */
package com.lorlezo.shared.ui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.aries.ui.view.radius.RadiusTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveyListItem
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.scannote.ScanNoteHeaderView
import com.lorlezo.shared.widget.ForegroundRelativeLayout

class SurveyAdapter(data: MutableList<SurveyListItem> = arrayListOf()) :
    BaseMultiItemQuickAdapter<SurveyListItem, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_survey)
        addItemType(1, R.layout.item_scan_note_banner)
        // Registering these ids sends their clicks to the adapter's child-click listener instead
        // of only the row's click.
        addChildClickViewIds(R.id.iv_more)
        addChildClickViewIds(R.id.space)
    }

    private fun convertScanNote(helper: BaseViewHolder, item: SurveyListItem.ScanNote) {
        val container = helper.getView<FrameLayout>(R.id.scan_note_container)
        val banner = item.banner
        // The safe cast yields null when the container is empty or its first child is some other
        // view, and that forces a rebuild.
        val existing = container.getChildAt(0) as? ScanNoteHeaderView
        // Keep the existing header when it already shows the same banner state
        if (existing != null && existing.rolloutStep == banner.rollout_step && existing.hasCtaHistory == banner.has_cta_history) {
            return
        }
        // Clearing first keeps at most one header in the container.
        container.removeAllViews()
        container.addView(
            ScanNoteHeaderView(context, banner.rollout_step, banner.has_cta_history),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    private fun convertSurvey(helper: BaseViewHolder, item: Survey) {
        val icon = helper.getView<ImageView>(R.id.iv_icon)
        val category = helper.getView<RadiusTextView>(R.id.tv_category)

        // For example, loi 10 shows "10" followed by label_min. The profile branch below replaces
        // this text with an "about" prefix.
        helper.setText(R.id.tv_loi, item.loi.toString() + context.getString(R.string.label_min))
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_survey_no, context.getString(R.string.label_number) + item.survey_number.toString())

        val realtimeString = if (item.is_realtime_reward) {
            context.getString(R.string.label_realtime)
        } else {
            context.getString(R.string.label_nonrealtime)
        }
        helper.setText(R.id.tv_is_realtime_reward, realtimeString)

        // setGone(true) hides the view, so a device icon shows only on a blocked survey whose
        // matching device flag is false. For example, a blocked survey with only blocked_pc set
        // shows the tablet and mobile icons and hides the PC icon.
        helper.setGone(R.id.iv_pc, !item.blocked_survey || item.blocked_pc)
        helper.setGone(R.id.iv_tablet, !item.blocked_survey || item.blocked_tablet)
        helper.setGone(R.id.iv_mobile, !item.blocked_survey || item.blocked_mobile)

        // Both branches set the point text and all three pill colors, so a recycled row never
        // keeps the other source's style.
        if (item.source == "profile") {
            helper.setText(R.id.tv_loi, context.getString(R.string.label_about) + " " + item.loi.toString() + context.getString(R.string.label_min))
            helper.setText(R.id.tv_point, context.getString(R.string.label_unit_profile_incentive, addComma(item.complete_point)))
            category.delegate.setStrokeColor(getSafeColor(context, R.color.stroke_pill_profile))
            category.delegate.setBackgroundColor(getSafeColor(context, R.color.bg_pill_profile))
            category.setTextColor(getSafeColor(context, R.color.profileTextColor))
        } else {
            helper.setText(R.id.tv_point, context.getString(R.string.label_unit_survey_incentive, addComma(item.complete_point)))
            category.delegate.setStrokeColor(getSafeColor(context, R.color.colorTheme))
            category.delegate.setBackgroundColor(getSafeColor(context, R.color.colorWhite))
            category.setTextColor(getSafeColor(context, R.color.colorTheme))
        }

        // Picks the category label and icon by source. Any source other than fs, retention or
        // profile falls to the partner label and image.
        when (item.source) {

            "fs" -> {
                // A point_type other than business or bonus (the user agreement's) clears both, so
                // that a recycled row keeps no other survey's category.
                when (item.point_type) {
                    "business" -> {
                        category.text = context.getString(R.string.survey_category_cost)
                        Glide.with(context).load(R.drawable.img_survey_cost).into(icon)
                    }

                    "bonus" -> {
                        category.text = context.getString(R.string.survey_category_expense)
                        Glide.with(context).load(R.drawable.img_survey_event).into(icon)
                    }

                    else -> {
                        category.text = ""
                        Glide.with(context).clear(icon)
                    }
                }
            }

            "retention" -> {
                category.text = context.getString(R.string.survey_category_expense)
                Glide.with(context).load(R.drawable.img_survey_event).into(icon)
            }

            "profile" -> {
                category.text = context.getString(R.string.survey_category_profile)
                Glide.with(context).load(R.drawable.img_survey_profile).into(icon)
            }

            else -> {
                category.text = context.getString(R.string.survey_category_Imported)
                Glide.with(context).load(R.drawable.img_survey_partner).into(icon)
            }
        }

        // The pill is hidden whenever the category text is empty, as the fs fallback sets it.
        helper.setGone(R.id.tv_category, category.text.isEmpty())
        // The more button, a registered child-click target, appears only on removable surveys.
        helper.setGone(R.id.iv_more, !item.removable)
        val container = helper.getView<ForegroundRelativeLayout>(R.id.list_item)
        // Unblocked rows get an explicit transparent foreground, so a recycled row never keeps the
        // dimming.
        container.foreground =
            if (item.blocked_survey) ColorDrawable(getSafeColor(context, R.color.color50White))
            else ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Survey rows unwrap their Survey, and banner rows pass the ScanNote item whole.
     */
    override fun convert(helper: BaseViewHolder, item: SurveyListItem) {
        when (item) {
            is SurveyListItem.SurveyRow -> convertSurvey(helper, item.survey)
            is SurveyListItem.ScanNote -> convertScanNote(helper, item)
        }
    }
}
