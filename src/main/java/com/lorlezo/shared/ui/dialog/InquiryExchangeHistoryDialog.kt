/*
 * Shows the user's point exchange orders in a bottom sheet so one can be picked for an inquiry, or
 * the manual option chosen instead. When the base class reports its list container ready, the
 * dialog asks the view model for exchange histories with a cutoff date one month back, wraps each
 * Order in an unchecked UiOrder and passes the list to renderInquiryList. Tapping a row leaves
 * only that row checked, reports its order id through listItemClickListener and dismisses. The
 * manual view reports manualClick instead. The nested adapter draws each order's status badge,
 * number, name, point total, date and quantity.
 */
package com.lorlezo.shared.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InquiryExchangeHistoryDialog : InquiryListBottomSheetDialog() {

    private val viewmodel: PointExchangeHistoryViewModel by viewModels()
    private val inquiryExchangeHistoryAdapter = InquiryExchangeHistoryAdapter()
    /**
     * Held so that a repeated fetch cancels the earlier collector first; otherwise two collectors
     * could render into the same adapter.
     */
    private var fetchJob: Job? = null

    override val type = EXCHANGE

    /**
     * The base class calls this hook, and it is the only place a fetch starts.
     */
    override fun onListContainerReady() {
        getExchangeHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.rvList.adapter = inquiryExchangeHistoryAdapter

        inquiryExchangeHistoryAdapter.setOnItemClickListener { _, _, position ->
            inquiryExchangeHistoryAdapter.data.forEach { it.isChecked = false }
            inquiryExchangeHistoryAdapter.data[position].isChecked = true
            markSelectionMade()
            listItemClickListener?.itemClick(
                type,
                inquiryExchangeHistoryAdapter.data[position].order.id
            )
            dismiss()
        }

        mBinding.viewManual.setOnClickListener {
            markSelectionMade()
            listItemClickListener?.manualClick(type)
            // Clearing the checks here means no order stays highlighted after the manual option
            // was chosen.
            inquiryExchangeHistoryAdapter.data.forEach { it.isChecked = false }
            dismiss()
        }
    }

    private fun getExchangeHistory() {
        fetchJob?.cancel()
        // Tied to the view's lifecycle, so collection stops with the view. repeatOnLifecycle
        // reruns the block on every return to STARTED, which requests the histories again and
        // recomputes the cutoff date.
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Passes 1 and 30 as the first two arguments, with the date string from getTime as
                // the third.
                viewmodel.getExchangeHistories(
                    1,
                    30,
                    getTime()
                ).collect {
                    // Loading is ignored, so the list already shown stays until a Success or Error
                    // arrives.
                    when (it) {
                        is ResponseResult.Loading -> {

                        }

                        is ResponseResult.Success -> {
                            // Null data becomes an empty list, and every order is wrapped
                            // unchecked, so any earlier selection is dropped on each reload.
                            renderInquiryList(
                                inquiryExchangeHistoryAdapter,
                                (it.data ?: emptyList()).map { order -> UiOrder(order) }.toMutableList(),
                                R.string.inquiry_signin_exchange_selection_placeholder
                            )
                        }

                        is ResponseResult.Error -> {
                            // An error renders the same empty list and placeholder as a successful
                            // empty result.
                            renderInquiryList(
                                inquiryExchangeHistoryAdapter,
                                mutableListOf(),
                                R.string.inquiry_signin_exchange_selection_placeholder
                            )
                        }
                    }
                }
            }
        }
    }

    // Date one month ago, formatted in UTC
    private fun getTime(): String {
        val lastMonth = Calendar.getInstance()
        lastMonth.time = Date()
        // Calendar clamps the day of month, so the 31st minus one month in a 30-day month gives
        // the 30th.
        lastMonth.add(Calendar.MONTH, -1)
        val time = lastMonth.time

        // Locale.US keeps the digits ASCII whatever the device locale is. The Calendar works in
        // the device zone but the output is formatted in UTC, so near midnight the day can differ
        // from the local one.
        var sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(time)
    }

    /**
     * Only clears the flags; rows show the change the next time they are bound.
     */
    fun reset() {
        inquiryExchangeHistoryAdapter.data.forEach { it.isChecked = false }
    }

    class InquiryExchangeHistoryAdapter :
        BaseQuickAdapter<UiOrder, BaseViewHolder>(R.layout.item_dialog_inquiry_exchange) {

        override fun convert(holder: BaseViewHolder, item: UiOrder) {
            // The background is set from the flag on every bind, so a recycled view never keeps
            // another row's highlight. The press effect reads isChecked through a lambda, which
            // gives the value at press time.
            applyInquiryListItemBackground(holder, item.isChecked)
            bindListItemPressEffect(holder) { item.isChecked }
            val v = item.order
            val tvAnswerStatus = holder.getView<RadiusTextView>(R.id.tv_answer_status)

            // WAITING and PROCESSING share the yellow badge, FAILURE uses red and SUCCESS uses
            // green; each branch sets the text, stroke, background and text color together.
            when (v.status) {
                "WAITING", "PROCESSING" -> {
                    tvAnswerStatus.setText(R.string.my_activities_point_exchange_history_status1)
                    tvAnswerStatus.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.yellow60
                        )
                    )
                    tvAnswerStatus.delegate.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.yellow10
                        )
                    )
                    tvAnswerStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.yellow60
                        )
                    )
                }

                "FAILURE" -> {
                    tvAnswerStatus.setText(R.string.my_activities_point_exchange_history_status3)
                    tvAnswerStatus.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red60
                        )
                    )
                    tvAnswerStatus.delegate.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red10
                        )
                    )
                    tvAnswerStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red60
                        )
                    )
                }

                "SUCCESS" -> {
                    tvAnswerStatus.setText(R.string.my_activities_point_exchange_history_status2)
                    tvAnswerStatus.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.green60
                        )
                    )
                    tvAnswerStatus.delegate.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.green10
                        )
                    )
                    tvAnswerStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.green60
                        )
                    )
                }
            }
            holder.setText(
                R.id.tv_number,
                context.getString(R.string.label_number) + v.id
            )
            holder.setText(R.id.tv_content, v.item_name)
            // The total is quantity times unit_price, so 3 × 500 shows as 1,500 followed by the
            // point label.
            val point = v.quantity * v.unit_price
            holder.setText(
                R.id.tv_point,
                "${addComma(point)}${context.getString(R.string.label_point)}"
            )

            holder.setText(R.id.tv_date, v.created_at.parseUTC("yyyy.MM.dd"))
            // A quantity above 1 uses the plural string and any other value uses the singular one;
            // the quantity is passed in as text.
            if (v.quantity > 1) holder.setText(
                R.id.tv_items,
                context.getString(R.string.point_exchange_quantity_counts, v.quantity.toString())
            ) else holder.setText(
                R.id.tv_items,
                context.getString(R.string.point_exchange_quantity_count, v.quantity.toString())
            )

            // Both dividers and the quantity line are made visible on every bind.
            holder.getView<View>(R.id.divider).visible()
            holder.getView<View>(R.id.divider2).visible()
            holder.getView<View>(R.id.tv_items).visible()
        }
    }

    /**
     * Pairs an Order with a mutable selection flag, and the flag is part of data class equality.
     */
    data class UiOrder(val order: Order, var isChecked: Boolean = false)
}
