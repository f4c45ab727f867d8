/*
 * Binds winner announcements into list rows: the banner image loads through Glide, the title is
 * set, and the announcement date is reformatted by parseUTC into the yyyy.MM.dd pattern. For each
 * row, convert asks getQualification for age and gender labels and shows them as tags in a
 * TagFlowLayout. When the list is empty, the flow layout is hidden.
 */
package com.lorlezo.shared.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.WinnerAnnouncement
import com.lorlezo.shared.util.TimeUtils.parseUTC
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

internal class AnnouncementAdapter(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<WinnerAnnouncement>,
) : BaseQuickAdapter<WinnerAnnouncement, BaseViewHolder>(layoutResId, data) {
  @Suppress("UsePropertyAccessSyntax")
  override fun convert(helper: BaseViewHolder, item: WinnerAnnouncement) {
    Glide.with(context).load(item.banner_image).into(helper.getView<ImageView>(R.id.iv_thumbnail))
    helper.setText(R.id.tv_title, item.title)
    helper.setText(R.id.tv_date, parseUTC(item.winner_announcement_date, "yyyy.MM.dd"))
    // The list is empty when an age bound is missing or spans the full 14-99 range and the gender
    // is neither "MALE" nor "FEMALE".
    val labels = getQualification(context, item.age_min, item.age_max, item.gender)

    helper.setGone(R.id.flowLayout, labels.isEmpty())
    val flowLayout: TagFlowLayout = helper.getView(R.id.flowLayout)
    // A fresh TagAdapter is built on every bind, so a recycled row never keeps the labels of the
    // announcement it showed before.
    flowLayout.adapter = object: TagAdapter<String>(labels) {
      override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        // Each label inflates its own TextView from item_qualification_label, parented to the flow
        // layout only for layout params.
        val view: TextView =
            LayoutInflater.from(context).inflate(R.layout.item_qualification_label, flowLayout, false) as TextView
        view.text = t
        return view
      }
    }
  }

  /**
   * Returns at most two labels, the age label first and then the gender label.
   */
  private fun getQualification(
      context: Context,
      age_min: Int?,
      age_max: Int?,
      gender: String?
  ): List<String> {
    val qualification = mutableListOf<String>()
    // Both bounds must be non-null; if either is missing, no age label is produced.
    age_min?.let {
      age_max?.let {
        // An age label is only shown when the range is narrower than 14-99
        if (age_min > 14 || age_max < 99) {
          // Equal bounds show a single age, for example 20 and 20 gives "20" followed by the
          // years-old string.
          if (age_min == age_max) {
            qualification.add("$age_min" + context.getString(R.string.label_years_old))
          } else {
            // A lower bound below 50 or an upper bound below 99 shows the full range, for example
            // 30 to 40 gives "30-40". Otherwise only the lower bound shows in the "over" string.
            if (age_min < 50 || age_max < 99) {
              qualification.add("$age_min" + "-" + "$age_max" + context.getString(R.string.label_years_old))
            } else {
              // For example, 55 and 99 passes the outer check because 55 > 14, fails both inner
              // checks, and shows the "over" string with 55.
              qualification.add(context.getString(R.string.label_years_old_over, "$age_min"))
            }
          }
        }
      }
    }

    gender?.let {
      // Only the exact uppercase values match; any other non-null gender adds nothing.
      if (gender == "MALE") {
        qualification.add(context.getString(R.string.label_gender_male))
      } else if(gender == "FEMALE"){
        qualification.add(context.getString(R.string.label_gender_female))
      }
    }
    return qualification
  }
}
