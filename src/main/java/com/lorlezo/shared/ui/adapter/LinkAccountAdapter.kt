/*
 * Shows linkable accounts as rows with a title, an icon and a status button. The button is
 * registered as a child-click view, and its enabled state and label both follow the item's
 * linkStatus.
 */
package com.lorlezo.shared.ui.adapter

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.LinkAccount
import com.lorlezo.shared.widget.SmartShapeButton

class LinkAccountAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<LinkAccount>) :
    BaseQuickAdapter<LinkAccount, BaseViewHolder>(layoutResId, data) {

    init {
        addChildClickViewIds(R.id.tv_status)
    }

    override fun convert(holder: BaseViewHolder, item: LinkAccount) {
        val tvButton = holder.getView<SmartShapeButton>(R.id.tv_status)
        holder.setText(R.id.tv_title, item.title)
        holder.setImageResource(R.id.iv_icon, item.resId)
        // A linked account gets a disabled button labelled as linked, and an unlinked one gets an
        // enabled button with the link label, so only unlinked rows respond to taps on the button.
        tvButton.isEnabled = !item.linkStatus
        if (item.linkStatus) {
            tvButton.text = context.getString(R.string.settings_link_account_linked)
        } else {
            tvButton.text = context.getString(R.string.settings_link_account_link_account)
        }
    }
}
