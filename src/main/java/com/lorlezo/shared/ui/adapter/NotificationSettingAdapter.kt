package com.lorlezo.shared.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.NotificationItem

/**
 * The notification settings rows: a header (message type, bold, no switch) or one channel with
 * its switch, on unless offSettings holds the row's notify-off setting id.
 */
class NotificationSettingAdapter(data: MutableList<NotificationItem>) :
    BaseQuickAdapter<NotificationItem, BaseViewHolder>(R.layout.item_notification_setting, data) {

    /** "group:type" of each row turned off -> the server's notify-off setting id. */
    val offSettings = mutableMapOf<String, String>()

    fun key(item: NotificationItem) = "${item.groupName}:${item.type}"

    override fun convert(holder: BaseViewHolder, item: NotificationItem) {
        val header = item.groupName.isEmpty()
        val title = holder.getView<TextView>(R.id.tv_title)
        title.text = if (header) item.title else context.getString(item.titleResId)
        title.setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
        val switch = holder.getView<CompoundButton>(R.id.switchBtn)
        switch.visibility = if (header) View.GONE else View.VISIBLE
        switch.isChecked = !offSettings.containsKey(key(item))
    }
}
