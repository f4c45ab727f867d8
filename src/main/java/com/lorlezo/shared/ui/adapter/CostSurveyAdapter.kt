/*
 * Binds survey rows with length in minutes, title, survey number and a realtime or non-realtime
 * reward label. The source decides the rest: "profile" gets an "about" prefix on the length, the
 * profile incentive string and profile pill colors, while every other source gets the survey
 * incentive string and theme colors. The category label is chosen by source and point_type, and
 * the divider is hidden on the last row.
 */
package com.lorlezo.shared.ui.adapter

import androidx.annotation.LayoutRes

import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma

class CostSurveyAdapter(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<Survey>
) : BaseQuickAdapter<Survey, BaseViewHolder>(layoutResId, data) {

  override fun convert(helper: BaseViewHolder, item: Survey) {
    val category: RadiusTextView = helper.getView(R.id.tv_category)

    // This plain length text is overwritten further down when the source is "profile".
    helper.setText(R.id.tv_loi, item.loi.toString() + context.getString(R.string.label_min))
    helper.setText(R.id.tv_title, item.title)
    helper.setText(R.id.tv_survey_no, context.getString(R.string.label_number) + item.survey_number)

    val rewardType = if(item.is_realtime_reward) {
      context.getString(R.string.label_realtime)
    } else {
      context.getString(R.string.label_nonrealtime)
    }

    helper.setText(R.id.tv_is_realtime_reward, " / $rewardType")

    if(item.source == "profile") {
      helper.setText(R.id.tv_loi, context.getString(R.string.label_about) + " " + item.loi + context.getString(R.string.label_min))
      // complete_point goes through addComma before it is placed into the incentive format string.
      helper.setText(R.id.tv_point, context.getString(R.string.label_unit_profile_incentive, addComma(item.complete_point)))
      category.delegate.setStrokeColor(context.getSafeColor(R.color.stroke_pill_profile))
      category.delegate.setBackgroundColor(context.getSafeColor(R.color.bg_pill_profile))
      category.setTextColor(context.getSafeColor(R.color.profileTextColor))
    } else {
      helper.setText(R.id.tv_point, context.getString(R.string.label_unit_survey_incentive, addComma(item.complete_point)))
      category.delegate.setStrokeColor(context.getSafeColor(R.color.colorTheme))
      category.delegate.setBackgroundColor(context.getSafeColor(R.color.colorWhite))
      category.setTextColor(context.getSafeColor(R.color.colorTheme))
    }

    // For "fs", a category label is shown only for the "business" and "bonus" point types. Any
    // unlisted source falls back to the imported category.
    when (item.source) {
      "profile" -> helper.setText(R.id.tv_category, context.getString(R.string.survey_category_profile))
      "fs" -> {
        if(item.point_type == "business") {
          helper.setText(R.id.tv_category, context.getString(R.string.survey_category_cost))
        } else if(item.point_type == "bonus") {
          helper.setText(R.id.tv_category, context.getString(R.string.survey_category_expense))
        } else {
          helper.setText(R.id.tv_category, "")
        }
      }
      "retention" -> helper.setText(R.id.tv_category, context.getString(R.string.survey_category_expense))
      else -> helper.setText(R.id.tv_category, context.getString(R.string.survey_category_Imported))
    }

    // For example, with 5 items, position 4 hides the divider. The check runs only at bind time,
    // so a row keeps its divider state until it is bound again.
    if(helper.absoluteAdapterPosition == data.size - 1) {
      helper.setGone(R.id.divider, true)
    } else {
      helper.setGone(R.id.divider, false)
    }
  }
}
