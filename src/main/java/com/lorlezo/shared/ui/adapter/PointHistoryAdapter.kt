/*
 * Shows point history grouped into sections. The base section adapter decides, for each item,
 * whether it is a header or a normal row. Header rows put the item's title in the month view.
 * Normal rows show the title, a signed and coloured point change, the issue date and an optional
 * running balance.
 */
package com.lorlezo.shared.ui.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.PointHistory
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma

class PointHistoryAdapter(sectionHeadResId: Int, layoutResId: Int,
                          list: MutableList<PointHistory>)
    : BaseSectionQuickAdapter<PointHistory, BaseViewHolder>(sectionHeadResId, layoutResId, list) {

    override fun convertHeader(helper: BaseViewHolder, item: PointHistory) {
        helper.setText(R.id.tv_month, item.title)
    }

    override fun convert(helper: BaseViewHolder, item: PointHistory) {
        helper.setText(R.id.tv_title, item.title)
        // A negative value already has its minus sign, while zero or more gets an explicit "+", so
        // 0 shows as "+0" in the theme colour.
        if (item.occupied_points < 0) {
            helper.setText(
                R.id.tv_point, "${item.occupied_points.addComma()}"+context.getString(R.string.label_point))
            helper.setTextColor(R.id.tv_point, getSafeColor(context, R.color.colorRed))
        } else {
            helper.setText(
                R.id.tv_point,
                "+${item.occupied_points.addComma()}"+context.getString(R.string.label_point))
            helper.setTextColor(R.id.tv_point, getSafeColor(context, R.color.colorTheme))
        }
        helper.setText(R.id.tv_date, item.issue_date)
        // A null balance clears the text, so a reused row does not keep the balance from the item
        // bound before.
        if (item.balance == null) helper.setText(R.id.tv_balance, "")
        else helper.setText(R.id.tv_balance,
            "${context.getString(R.string.label_balance)}: ${item.balance!!.toInt().addComma()}"+
                    context.getString(R.string.label_point))
    }
}
