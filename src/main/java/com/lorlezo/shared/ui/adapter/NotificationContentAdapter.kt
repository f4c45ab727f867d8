/*
 * Lists home notifications, showing each one's title, a category icon, an unread dot and a
 * relative age label. A full bind sets every field, while the payload overload only clears the
 * dot, so a row can be shown as read without rebinding its other fields.
 */
package com.lorlezo.shared.ui.adapter

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.HomeNotification
import com.lorlezo.shared.util.compareHour

class NotificationContentAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<HomeNotification>) :
    BaseQuickAdapter<HomeNotification, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: HomeNotification) {
        helper.setText(R.id.tv_title, item.title)
        // A category not listed here leaves the icon view untouched.
        when (item.category) {
            "NOTICE" -> helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_notification_notice)
            "OTHERS" -> helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_notification_others)
            "SURVEY" -> helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_notification_survey)
            "QUICKPOLL" -> helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_notification_quickpoll)
            "PROMOTION" -> helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_notification_promotion)
        }
        // An unread item sets the dot's text to a single space and a read item sets it to an empty
        // string.
        if (item.is_read) helper.setText(R.id.dot, "")
        else helper.setText(R.id.dot, " ")
        // The elapsed time is shown in the largest unit that stays under its limit: seconds below
        // 60, then minutes below 60, hours below 24, days below 7, and otherwise weeks. For
        // example, 5400 seconds gives 90 minutes and therefore "1" plus the hour label.
        val hours = item.created_at.compareHour()
        val suffix = context.getString(R.string.label_ago)
        // Weeks come from integer division of days, so 20 days shows as 2 weeks.
        if (hours.getSeconds() < 60) helper.setText(R.id.tv_date, "${hours.getSeconds()}${context.getString(R.string.label_second)}$suffix")
        else if (hours.toMinutes() < 60) helper.setText(R.id.tv_date, "${hours.toMinutes()}${context.getString(R.string.label_minute)}$suffix")
        else if (hours.toHours() < 24) helper.setText(R.id.tv_date, "${hours.toHours()}${context.getString(R.string.label_hour)}$suffix")
        else if (hours.toDays() < 7) helper.setText(R.id.tv_date, "${hours.toDays()}${context.getString(R.string.label_day)}$suffix")
        else helper.setText(R.id.tv_date, "${hours.toDays() / 7}${context.getString(R.string.label_week)}$suffix")
    }

    /**
     * Any payload-bearing bind clears the dot text, matching the read state of a full bind.
     */
    override fun convert(holder: BaseViewHolder, item: HomeNotification, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setText(R.id.dot, "")
    }
}
