/*
 * Shows the delivery address and estimated delivery date from the launching intent, with the date
 * formatted by parseUTC. The verify button logs an event and routes to /home's exchange history,
 * and back routes to /home with primary_fragment 7.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityExchangeCompleteBinding
import com.lorlezo.shared.util.parseUTC
import com.therouter.TheRouter

class ExchangeCompleteActivity : BaseActivity<ActivityExchangeCompleteBinding>() {

    override fun getBinding(): ActivityExchangeCompleteBinding =
        ActivityExchangeCompleteBinding.inflate(layoutInflater)

    override fun getPageName(): String =
        "point_exchange_complete"

    override fun initView() {

        // Either extra may be absent, in which case getStringExtra returns null and the TextView
        // shows empty text.
        val deliveryAddress = intent.getStringExtra("delivery_address")
        val estimateDeliveryDate = intent.getStringExtra("estimate_delivery_date")

        applyTopPadding()
        applyBotPadding(R.id.btn_verify)

        mBinding.tvDeliveryPlace.text = deliveryAddress
        // The safe call skips parseUTC for a missing date, so the field is set to null rather than
        // formatted.
        mBinding.tvEstimateDeliveryDate.text = estimateDeliveryDate?.parseUTC("yyyy.MM.dd")
    }

    override fun initEvent() {

        mBinding.navigationToolbar.setOnChildClickListener(this)

        mBinding.btnVerify.setOnClickListener {
            trackEvent("point_exchange_go_to_exchange_history")
            // The event is tracked before navigating to /home with primary_fragment 3 and
            // secondary_fragment 1 (the exchange history).
            TheRouter.build("/home")
                .withInt("primary_fragment", 3)
                .withInt("secondary_fragment", 1)
                .navigation()
        }
    }

    /**
     * Back is overridden to route to /home with primary_fragment 7, and this method does not
     * finish the activity itself.
     */
    override fun onBack() {
        TheRouter.build("/home")
            .withInt("primary_fragment", 7)
            .navigation()
    }
}
