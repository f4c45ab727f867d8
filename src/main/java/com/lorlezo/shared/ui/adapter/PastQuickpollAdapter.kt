/*
 * Binds a mixed list in which only type-0 rows get poll data: a Glide thumbnail, the title, a date
 * range from two UTC timestamps, a comma-grouped vote count with a people label, and an optional
 * suggester line. The base multi-item adapter gives each row the layout registered for its type in
 * init.
 */
package com.lorlezo.shared.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.util.parseUTC

/**
 * Closed quickpolls; the item type 1 row is the "suggest a quickpoll" banner, which shows no poll.
 */
class PastQuickpollAdapter(data: MutableList<Quickpoll>) :
    BaseMultiItemQuickAdapter<Quickpoll, BaseViewHolder>(data) {

    init {
        // 0: closed quickpoll, 1: suggest banner
        addItemType(0, R.layout.item_past_quickpoll)
        addItemType(1, R.layout.item_suggest_closed_quickpoll_banner)
    }

    override fun convert(helper: BaseViewHolder, item: Quickpoll) {
        // Any row whose type is not 0 returns here, so banner rows keep their static layout and no
        // poll field is read for them.
        if (helper.itemViewType != 0) return
        Glide.with(context).load(item.image).into(helper.getView<ImageView>(R.id.iv_thumbnail))
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_deadline, "${item.start_time.parseUTC("yyyy.MM.dd")} - ${item.end_time.parseUTC("yyyy.MM.dd")}")
        helper.setText(R.id.tv_voteCount, item.vote_count.addComma() + context.getString(R.string.label_people))
        // A null or empty suggester sets an empty text, so a recycled row never keeps a previous
        // poll's author.
        helper.setText(
            R.id.tv_author,
            if (item.suggested_user.isNullOrEmpty()) "" else context.getString(R.string.quickpoll_suggested_user, item.suggested_user)
        )
    }
}
