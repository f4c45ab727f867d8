/*
 * Binds exchange items: a Glide cover image, the name, the unit price passed through addComma with
 * a point suffix, a delivery estimate and a stock line. The stock line is shown only when the
 * stock is known and low.
 */
package com.lorlezo.shared.ui.adapter

import android.widget.ImageView

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.http.addComma

class ExchangeAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<ExchangeItem>) :
    BaseQuickAdapter<ExchangeItem, BaseViewHolder>(layoutResId, data) {
  override fun convert(helper: BaseViewHolder, item: ExchangeItem) {
    Glide.with(context).load(item.image).into(helper.getView<ImageView>(R.id.iv_cover))
    helper.setText(R.id.tv_name, item.name)
    helper.setText(R.id.tv_point, addComma(item.unit_price) + context.getString(R.string.label_point))
    helper.setText(R.id.tv_delivery_date, context.getString(R.string.point_exchange_delivery_estimate_days, "${item.estimate_delivery_days}"))
    // A null stock would read "null" here, but the check below hides the line in that case.
    helper.setText(R.id.tv_stock, context.getString(R.string.point_exchange_stock, "${item.stock}"))

    // For example, a stock of 19 shows the line, while 20 or null hides it.
    if(item.stock != null && item.stock!! < 20) {
      helper.setVisible(R.id.tv_stock, true)
    } else {
      helper.setVisible(R.id.tv_stock, false)
    }
  }

}
