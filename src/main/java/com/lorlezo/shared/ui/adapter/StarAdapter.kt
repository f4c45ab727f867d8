/*
 * Shows one star image per item, where the Int picks the image (0 empty, 1 half-filled, 2 filled),
 * loaded through Glide.
 */
package com.lorlezo.shared.ui.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R

class StarAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        val img = helper.getView<ImageView>(R.id.icon)
        // Values outside 0..2 match no branch and start no load.
        when (item) {
            0 -> Glide.with(context).load(R.drawable.ic_star_big).into(img)
            1 -> Glide.with(context).load(R.drawable.ic_star_big_filled_half).into(img)
            2 -> Glide.with(context).load(R.drawable.ic_star_big_filled).into(img)
        }
    }
}
