/*
 * Binds banner rows with a title, a subtitle, a background drawable and a dot shown when hasMark
 * is set. Rows whose visible flag is false are collapsed rather than removed, so positions in the
 * data do not change.
 */
package com.lorlezo.shared.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Banner

class EntertainmentAdapter(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<Banner>
) : BaseQuickAdapter<Banner, BaseViewHolder>(layoutResId, data) {

  override fun convert(helper: BaseViewHolder, item: Banner) {
    helper.setText(R.id.tv_title, item.title)
    helper.setText(R.id.tv_subtitle, item.subTitle)
    helper.setImageResource(R.id.content, item.background)

    helper.setGone(R.id.dot, !item.hasMark)

    // Besides the visibility flag, the height is set to 0 when hidden and restored to WRAP_CONTENT
    // when visible, so a recycled row that was hidden before gets its size back.
    helper.itemView.visibility =  if(item.visible) { View.VISIBLE } else { View.GONE }
    helper.itemView.layoutParams.also {
      (it as? RecyclerView.LayoutParams)?.apply {
        height = if(item.visible) { ViewGroup.LayoutParams.WRAP_CONTENT } else { 0 }
        helper.itemView.layoutParams = this
      }
    }
  }
}
