/*
 * Shows a list of category string-resource ids as text, coloring the entry equal to currentItem
 * dark and every other entry soft grey. currentItem holds a string resource id and starts at
 * label_all. setCurrentItem only stores the new value, so rows already on screen keep their color
 * until they are bound again.
 */
package com.lorlezo.shared.ui.adapter

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

internal class CategoryAdapter(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<Int>
) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

  private var currentItem: Int = R.string.label_all

  fun setCurrentItem(index: Int) {
    this.currentItem = index
  }

  override fun convert(helper: BaseViewHolder, item: Int) {
    if(item == currentItem) {
      helper.setTextColor(R.id.text, context.getSafeColor(R.color.colorTextDark))
    } else {
      helper.setTextColor(R.id.text, context.getSafeColor(R.color.colorSoftGrey))
    }

    helper.setText(R.id.text, context.getString(item))
  }
}
