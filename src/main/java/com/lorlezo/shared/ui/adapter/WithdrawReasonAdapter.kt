/*
 * Fills a list of withdrawal reasons, one text row per reason, with a divider under every row
 * except the last.
 */
package com.lorlezo.shared.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.WithdrawReason

class WithdrawReasonAdapter(data: MutableList<WithdrawReason>) : BaseQuickAdapter<WithdrawReason, BaseViewHolder>(R.layout.item_delete_account,data) {

    override fun convert(holder: BaseViewHolder, item: WithdrawReason) {
        holder.setText(R.id.text1,item.reason)
        // The divider is hidden only for the row at the last adapter position. For example, with
        // four reasons, position 3 hides it and positions 0 to 2 show it.
        holder.getView<View>(R.id.divider).setVisibility( if (holder.absoluteAdapterPosition==itemCount-1 ) View.GONE else View.VISIBLE)
    }
}
