/*
 * Binds each Order to a history row. It shows a coloured status badge with a related date, the
 * text for the delivery place, the order date, a quantity label, the total points and the order
 * number. The status and the delivery place each pick one of a fixed set of string cases. Any
 * status or place not listed leaves those views as they were last bound. The delivery place view
 * is registered as a child click target, so taps on it reach whatever child-click listener the
 * host sets on the base adapter.
 */
package com.lorlezo.shared.ui.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.util.parseUTC

class PointExchangeHistoryAdapter(@LayoutRes private val layoutResId: Int,
                                  list: MutableList<Order>) :
    BaseQuickAdapter<Order, BaseViewHolder>(layoutResId, list) {

    init {
        // The id must be registered before rows are bound so the base adapter attaches the click
        // handling to that view in each holder.
        addChildClickViewIds(R.id.tv_deliveryPlace)
    }
    override fun convert(helper: BaseViewHolder, item: Order) {
        // The badge colours are set through the RadiusTextView delegate, because its background
        // fill and stroke are drawn by the delegate rather than by the plain view background.
        val countView = helper.getView<RadiusTextView>(R.id.tv_status)
        when (item.status) {
            "PROCESSING", "WAITING" -> {
                helper.setText(
                    R.id.tv_status,
                    context.getString(R.string.my_activities_point_exchange_history_status1)
                )
                helper.setTextColor(R.id.tv_status, getSafeColor(context, R.color.colorOrange))
                countView.delegate.setBackgroundColor(getSafeColor(context, R.color.color10Orange))
                countView.delegate.setStrokeColor(getSafeColor(context, R.color.colorOrange))
                helper.setText(
                    R.id.tv_estimate_date,
                    "${context.getString(R.string.my_activities_point_exchange_history_estimated_date)}: ${
                        item.estimate_delivery_date.parseUTC("yyyy.MM.dd")
                    }"
                )
            }
            "SUCCESS" -> {
                // SUCCESS uses the green badge and shows the completion date taken from
                // process_end_at.
                helper.setText(
                    R.id.tv_status,
                    context.getString(R.string.my_activities_point_exchange_history_status2)
                )
                helper.setTextColor(R.id.tv_status, getSafeColor(context, R.color.colorGreen))
                countView.delegate.setBackgroundColor(getSafeColor(context, R.color.color10Green))
                countView.delegate.setStrokeColor(getSafeColor(context, R.color.colorGreen))
                helper.setText(
                    R.id.tv_estimate_date, "${
                        context.getString(R.string.my_activities_point_exchange_history_complete_date)
                    }: ${item.process_end_at?.parseUTC("yyyy.MM.dd")}"
                )
            }
            "FAILURE" -> {
                // FAILURE uses the red badge but shows the same completion date label as SUCCESS.
                helper.setText(
                    R.id.tv_status,
                    context.getString(R.string.my_activities_point_exchange_history_status3)
                )
                helper.setTextColor(R.id.tv_status, getSafeColor(context, R.color.colorRed))
                countView.delegate.setBackgroundColor(getSafeColor(context, R.color.color10Red))
                countView.delegate.setStrokeColor(getSafeColor(context, R.color.colorRed))
                helper.setText(
                    R.id.tv_estimate_date, "${
                        context.getString(R.string.my_activities_point_exchange_history_complete_date)
                    }: ${item.process_end_at?.parseUTC("yyyy.MM.dd")}"
                )
            }
        }
        helper.setText(R.id.tv_name, item.item_name)
        val deliveryView = helper.getView<TextView>(R.id.tv_deliveryPlace)
        // Each delivery place maps to fixed text except My Message, Bank Account and the
        // unmatched-client case of Mobile, which use the order's own data.
        when (item.delivered_place) {
            "My Message" -> {
                // When a delivery address is present, My Message is drawn underlined in the theme
                // colour. With no address it is drawn as plain dark text.
                if (item.delivery_address.isNotEmpty()) {
                    deliveryView.setTextColor(getSafeColor(context, R.color.colorTheme))
                    deliveryView.text = HtmlCompat.fromHtml(
                        "<u>${context.getString(R.string.label_my_message)}</u>", 0
                    )
                } else {
                    deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                    deliveryView.text = HtmlCompat.fromHtml(
                        context.getString(R.string.label_my_message), 0
                    )
                }
            }
            "Mobile" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                // A null client_name counts as empty and falls to the else branch. That branch
                // keeps the first 5 characters of the address and replaces the rest with
                // asterisks: "0812345678" becomes "08123*****". An address of 5 or fewer
                // characters is shown whole, because coerceAtLeast(0) stops the star count from
                // going negative.
                val text = when (item.client_name ?: "") {
                    "Tmall" -> {
                        context.getString(R.string.delivered_place_after_tmall)
                    }
                    "Jingdong" -> {
                        context.getString(R.string.delivered_place_after_jingdong)
                    }
                    "iQIYI" -> {
                        context.getString(R.string.delivered_place_after_iqiyi)
                    }
                    "True Money" -> {
                        context.getString(R.string.delivered_place_after_truemoney)
                    }
                    else -> {
                        "${item.delivery_address.take(5)}${
                            "*".repeat(
                                (item.delivery_address.length-5).coerceAtLeast(0)
                            )
                        }"
                    }
                }
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "DANA account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                val text = context.getString(R.string.delivered_place_after_dana)
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "Alipay Account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                val text = context.getString(R.string.delivered_place_after_alipay)
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "LinkAja account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                val text = context.getString(R.string.delivered_place_after_linkaja)
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "GoPay account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                val text = context.getString(R.string.delivered_place_after_gopay)
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "Bank Account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                // Only the text before the first comma of the address is shown. An address with no
                // comma is shown whole.
                val text = item.delivery_address.split(",")[0]
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
            "PayPal account" -> {
                deliveryView.setTextColor(getSafeColor(context, R.color.colorTextDark))
                val text = context.getString(R.string.paypal_account_title)
                deliveryView.text = HtmlCompat.fromHtml(text, 0)
            }
        }
        helper.setText(R.id.tv_order_date, item.created_at.parseUTC("yyyy.MM.dd"))
        // The plural string is used only for quantities above 1. A quantity of 1 or less uses the
        // singular form.
        if (item.quantity > 1) helper.setText(
            R.id.tv_quantity,
            context.getString(R.string.point_exchange_quantity_counts, "${item.quantity}"))
        else helper.setText(
            R.id.tv_quantity, context.getString(R.string.point_exchange_quantity_count, "${item.quantity}"))
        // The total is the quantity times the unit price, for example 3 × 1500 gives 4500 before
        // addComma formats it.
        val point = item.quantity * item.unit_price
        helper.setText(R.id.tv_point,
            "${point.addComma()}${context.getString(R.string.label_point)}")
        // The order number is the label_number prefix followed directly by the order id, with no
        // separator.
        helper.setText(R.id.tv_order_number, "${context.getString(R.string.label_number)}${item.id}")
    }
}
