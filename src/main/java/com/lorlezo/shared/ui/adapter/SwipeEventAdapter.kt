/*
 * Supplies the pages of a swiping event banner. `onCreateHolder` inflates one page layout per
 * holder, and `onBindView` fills that page with the event image, date range, title, a
 * "current/total" indicator and a row of qualification tags. The tags come from
 * `getQualification`, which turns an age range and gender into label strings. The constructor's
 * `context` is used for those strings and for inflating each tag view.
 */
package com.lorlezo.shared.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.util.TimeUtils.parseUTC
import com.youth.banner.adapter.BannerAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SwipeEventAdapter(val context: Context, val mDatas: List<Event>) :
    BannerAdapter<Event, SwipeEventAdapter.BannerViewHolder>(mDatas) {

    /**
     * The age tag is added only when both bounds exist. For example, 20–20 gives "20", 20–39 gives
     * "20-39", and a minimum of 50 or more with a maximum of 99 gives the "over" form. Only MALE
     * and FEMALE add a gender tag, and any other value adds nothing.
     */
    private fun getQualification(context: Context, ageMin: Int?, ageMax: Int?, gender: String?): List<String> {
        val qualifications = mutableListOf<String>()
        if (ageMin != null && ageMax != null) {
            if (ageMin > 14 || ageMax < 99) { // only when the range is narrower than 14-99
                if (ageMin == ageMax) {
                    qualifications.add("${ageMin}${context.getString(R.string.label_years_old)}")
                } else if (ageMin < 50 || ageMax < 99) {
                    qualifications.add("${ageMin}-${ageMax}${context.getString(R.string.label_years_old)}")
                } else {
                    qualifications.add("${context.getString(R.string.label_years_old_over, ageMin.toString())}")
                }
            }
        }
        if (gender != null) {
            when(gender) {
                "MALE" -> qualifications.add(context.getString(R.string.label_gender_male))
                "FEMALE" -> qualifications.add(context.getString(R.string.label_gender_female))
            }
        }
        return qualifications
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: Event,
        position: Int,
        size: Int
    ) {
        val iv = holder.itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val tv = holder.itemView.findViewById<TextView>(R.id.tv_indicator)
        val flowLayout = holder.itemView.findViewById<TagFlowLayout>(R.id.flowLayout)

        // Glide is keyed to the image view's own context, so the load follows that context's
        // lifecycle.
        Glide.with(iv.context)
            .load(data.banner_image)
            .into(iv)

        val tvDate = holder.itemView.findViewById<TextView>(R.id.tv_date)
        // Both ends of the event period are formatted year.month.day and joined with " - ".
        tvDate.setText("${parseUTC(data.event_period_from, "yyyy.MM.dd")} - ${parseUTC(data.event_period_to, "yyyy.MM.dd")}")

        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(data.title)

        // `position` counts from zero, so the third of five pages shows "3/5".
        tv.text = "${position+1}/${size}"  // 현재 페이지 정보 설정

        val qualification: List<String> = getQualification(context, data.age_min, data.age_max, data.gender)
        // The tag row is hidden when no age or gender tag applies, though an adapter with an empty
        // list is still set below.
        if (qualification.isEmpty()) {
            flowLayout.visibility = View.GONE
        } else {
            flowLayout.visibility = View.VISIBLE
        }

        // A new `TagAdapter` is set on each bind and replaces the tags of whatever event this
        // recycled page showed before. The inner `tv` shadows the indicator view.
        flowLayout.setAdapter(object : TagAdapter<String>(qualification) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // The tag layout is inflated with `flowLayout` as parent for its layout params but
                // is not attached, and its root must be a `TextView` for the cast.
                val tv = LayoutInflater.from(context).inflate(R.layout.item_qualification_label, flowLayout, false) as TextView
                tv.text = s
                return tv
            }
        })
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_event, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * The holder keeps no view references, so `onBindView` looks each view up by id on every bind.
     */
    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
