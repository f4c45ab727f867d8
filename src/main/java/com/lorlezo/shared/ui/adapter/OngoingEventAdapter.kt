/*
 * Binds a mixed list of events to four row kinds that the base multi-item adapter selects by each
 * item's type: type 0 is an ongoing event, 1 is the empty-list message, 2 is a section title and 3
 * is a past event. Types 0 and 3 share one announcement layout and one binding path, which loads
 * the banner, sets the title and fills a tag row from getQualification. They differ only in which
 * date is shown and in the opacity of the row. Title and empty rows set only their own text views.
 */
package com.lorlezo.shared.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.util.parseUTC
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class OngoingEventAdapter(data: MutableList<Event>) :
    BaseMultiItemQuickAdapter<Event, BaseViewHolder>(data) {

    /**
     * Item type numbers returned by the data must match these registrations, or the base adapter
     * has no layout to inflate for that row.
     */
    init {
        // 0: ongoing event, 1: no ongoing events, 2: past events title, 3: past event
        addItemType(0, R.layout.item_announcement)
        addItemType(1, R.layout.layout_empty_event)
        addItemType(2, R.layout.layout_title)
        addItemType(3, R.layout.item_announcement)
    }

    override fun convert(holder: BaseViewHolder, item: Event) {
        when (holder.itemViewType) {
            // Both event types bind the same view ids, so a single branch fills the thumbnail,
            // title and tags, and only the nested when picks the date and opacity.
            0, 3 -> {
                val imageView: ImageView = holder.getView(R.id.iv_thumbnail)
                val titleView: TextView = holder.getView(R.id.tv_title)
                val dateView: TextView = holder.getView(R.id.tv_date)
                val flowLayout = holder.getView<TagFlowLayout>(R.id.flowLayout)
                Glide.with(context).load(item.banner_image).into(imageView)
                titleView.text = item.title
                when (holder.itemViewType) {
                    // An ongoing event shows its period as "from - to" with both dates formatted
                    // as yyyy.MM.dd, at full opacity.
                    0 -> {
                        holder.setText(
                            R.id.tv_date,
                            "${item.event_period_from.parseUTC("yyyy.MM.dd")} - ${item.event_period_to.parseUTC("yyyy.MM.dd")}"
                        )
                        imageView.alpha = 1.0f
                        titleView.alpha = 1.0f
                        dateView.alpha = 1.0f
                        flowLayout.alpha = 1.0f
                    }
                    else -> {
                        // A past event shows its winner announcement date instead, and every view
                        // in the row is dimmed to 0.4 alpha.
                        holder.setText(
                            R.id.tv_date,
                            item.winner_announcement_date.parseUTC("yyyy.MM.dd")
                        )
                        imageView.alpha = 0.4f
                        titleView.alpha = 0.4f
                        dateView.alpha = 0.4f
                        flowLayout.alpha = 0.4f
                    }
                }
                // An event with no age bounds and no recognised gender yields an empty list, and
                // the next line then hides the whole tag row.
                val tags = getQualification(context, item.age_min, item.age_max, item.gender)
                holder.setGone(R.id.flowLayout, tags.isEmpty())
                // A new TagAdapter is built on every bind, so a reused row always shows only the
                // current event's tags.
                flowLayout.adapter = object : TagAdapter<String>(tags) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: String
                    ): View {
                        // The label is inflated against the flow layout so it gets matching layout
                        // params, but it is not attached here. The cast requires the label
                        // layout's root to be a TextView.
                        return LayoutInflater.from(context).inflate(
                            R.layout.item_qualification_label, flowLayout, false
                        ).apply {
                            (this as TextView).text = t
                        }
                    }
                }
            }
            2 -> {
                // The spacer above a title is hidden only when the title is the first row, so the
                // top of the list has no gap.
                if (holder.absoluteAdapterPosition == 0) {
                    holder.setGone(R.id.tv_blank, true)
                } else {
                    holder.setGone(R.id.tv_blank, false)
                }
                holder.setText(R.id.tv_title, item.title)
            }
            1 -> {
                // The empty-state message is a string resource parsed as HTML, so any markup in it
                // is rendered.
                holder.setText(
                    R.id.tv_no_content,
                    HtmlCompat.fromHtml(context.getString(R.string.label_no_event_list_app), 0)
                )
            }
        }
    }

    private fun getQualification(context: Context,
                                 age_min: Int?,
                                 age_max: Int?,
                                 gender: String?): MutableList<String> = mutableListOf<String>().apply {
        // An age tag needs both bounds, and the range must be narrower than 15..99 on at least one
        // side. For example, 14..99 adds nothing, while 15..99 adds a tag.
        if (age_min != null && age_max != null && (age_min > 14 || age_max < 99)) {
            // Equal bounds collapse to a single age, for example 20..20 becomes "20" plus the
            // years-old label.
            if (age_min == age_max) {
                add("$age_min${context.getString(R.string.label_years_old)}")
            } else if (age_min < 50 || age_max < 99) {
                add("$age_min-$age_max${context.getString(R.string.label_years_old)}")
            } else {
                // What is left is a minimum of 50 or more with a maximum of 99 or more, for
                // example 50..99, shown as an "over min" label.
                add(context.getString(R.string.label_years_old_over, "$age_min"))
            }
        }
        // Only the exact strings MALE and FEMALE add a gender tag, and any other value adds
        // nothing.
        gender?.let {
            if (it == "MALE") add(context.getString(R.string.label_gender_male))
            else if (it == "FEMALE") add(context.getString(R.string.label_gender_female))
        }
    }
}
