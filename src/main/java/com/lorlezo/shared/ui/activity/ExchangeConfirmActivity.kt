/*
 * Shows a confirmation screen for exchanging points for an item, and places the order. The public
 * fields receive route arguments: the item as JSON, the delivery address, the balance, the content
 * identifier and the quantity. initView parses and renders these arguments, and initEvent wires
 * the confirm button. The button either opens the reauthentication popup or calls order, which
 * collects the view model's flow, opens the completion screen on success and maps error codes to
 * dialogs. A successful reauth stores the new token and then calls order again with the same
 * identifier and quantity.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.databinding.ActivityExchangeConfirmBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.ui.dialog.NoticePopup
import com.lorlezo.shared.ui.dialog.ReauthPopup
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel
import com.google.gson.GsonBuilder
import com.lxj.xpopup.XPopup
import com.therouter.TheRouter
import com.therouter.router.Autowired
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Implements OnReauthListener so the popup created in showReauthPopupView can call reauth back on
 * this activity.
 */
@AndroidEntryPoint
open class ExchangeConfirmActivity : Hilt_ExchangeConfirmActivity<ActivityExchangeConfirmBinding>(),
    ReauthPopup.OnReauthListener {
    private val viewmodel: ExchangeConfirmViewModel by viewModels()

    /**
     * Filled in by TheRouter from the route extra of the same name; it holds the item as JSON and
     * is parsed into an ExchangeItem in initView.
     */
    @Autowired
    @JvmField
    var data: String = ""

    @Autowired
    @JvmField
    var delivery_address: String = ""

    /**
     * Balance before the exchange, used only to show the points left after the order.
     */
    @Autowired
    @JvmField
    var balance: Int = 0

    @Autowired
    @JvmField
    var content_identifier: String = ""

    @Autowired
    @JvmField
    var quantity: Int = 0

    /**
     * Copied from delivery_address in initView so that order and the terms link can pass it on.
     */
    var deliveryPlace = ""
    /**
     * Created on the first showReauthPopupView call and reused afterwards, so only one popup and
     * listener are ever built.
     */
    private var popupView: ReauthPopup? = null

    override fun getPageName(): String =
        "point_exchange_confirmation"

    override fun getBinding(): ActivityExchangeConfirmBinding =
        ActivityExchangeConfirmBinding.inflate(layoutInflater)

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // The toolbar state depends on how far the content has scrolled. scrollY is divided by 50
        // and clamped to 0..1, so scrollY 25 gives 0.5 and switchStatus(true), while scrollY 80 or
        // more gives 1 and switchStatus(false).
        mBinding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val visibleRatio = (scrollY.toFloat() / 50)
                .coerceIn(0f, 1f)
            mBinding.navigationToolbar.switchStatus(visibleRatio < 1f)
        })
        mBinding.btnOk.setOnClickListener {
            trackEvent("label_next")
            // If reauthentication is needed, the order is not placed here; it runs from reauth
            // after the popup succeeds.
            if (viewmodel.isNeedReauth()) {
                showReauthPopupView()
            } else {
                order(content_identifier, quantity)
            }
        }
    }

    override fun initView() {
        applyTopPadding()
        applyBotPadding(R.id.btn_ok)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // keep the scroll content above the navigation bar
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<NestedScrollView>(R.id.nestedScrollView)) { v, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Sets only the bottom padding to the navigation bar inset and keeps the other
                // sides as they are, then returns the insets unconsumed.
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
        //data
        val balance = balance
        // The raw JSON is kept so the terms link can forward exactly the same arguments to its
        // route.
        val itemJson = data
        deliveryPlace = delivery_address
        var item: ExchangeItem = GsonBuilder().create().fromJson(itemJson, ExchangeItem::class.java)
        Glide.with(this).load(item.image).into(mBinding.ivCover)
        mBinding.tvName.text = item.name
        mBinding.tvPoint.text =
            addComma(item.unit_price) + getString(R.string.label_point)
        mBinding.tvSubtotal.text =
            getString(R.string.point_exchange_subtotal) + "(" + (if (quantity > 1) getString(
                R.string.point_exchange_quantity_counts,
                quantity.toString()
            ) else getString(R.string.point_exchange_quantity_count, quantity.toString())) + ")"
        // Total equals quantity times unit price, so 3 items at 200 points show 600.
        mBinding.tvTotalPoint.text = addComma(quantity * item.unit_price) +
                " " + getString(R.string.label_point)
        // With a balance of 1000, quantity 3 and unit price 200, this shows 400. The value is not
        // clamped, so a balance below the total shows a negative number.
        mBinding.tvRestPoint.text = addComma((balance - (quantity * item.unit_price))) +
                " " + getString(R.string.label_point)
        mBinding.tvDeliveryPlace.text = deliveryPlace
        //预计发放时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val dtf = DateTimeFormatter.ofPattern("yyyy.MM.dd")
            val today = LocalDate.now()
            val plusDays = today.plusDays(item.estimate_delivery_days.toLong())
            mBinding.tvArrivalDate.text = plusDays.format(dtf)
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, item.estimate_delivery_days)
            val formatter =
                SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            mBinding.tvArrivalDate.text = formatter.format(calendar.time)
        }
        //服务协议
        mBinding.tvTermsofuse.setHtml(getString(R.string.point_exchange_important_term_agree_app)) {
            // Replaces en dashes in the tapped link with hyphens before routing, and passes along
            // the same five arguments this screen received.
            TheRouter.build(it.replace("–", "-"))
                .withString("data", itemJson)
                .withString("delivery_address", deliveryPlace)
                .withInt("balance", balance)
                .withString("content_identifier", content_identifier)
                .withInt("quantity", quantity)
                .navigation()
        }
    }

    /**
     * Every call builds a new flow and starts a new collection. repeatOnLifecycle with CREATED
     * keeps collecting until the activity is destroyed.
     */
    fun order(id: String, quantity: Int) {
        val flow = viewmodel.exchangeOrder(id, quantity)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            val orderItem = it.data
                            // A success with null data only hides the loading indicator and does
                            // not navigate.
                            if (orderItem != null) {
                                val intent =
                                    Intent(this@ExchangeConfirmActivity, ExchangeCompleteActivity::class.java)
                                // The completion screen gets the address shown here and the
                                // delivery date returned by the server, rather than the locally
                                // estimated date.
                                intent.putExtra("delivery_address", deliveryPlace)
                                intent.putExtra("estimate_delivery_date", orderItem.estimate_delivery_date)
                                startActivity(intent)
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            // Each listed code gets its own popup or dialog. Any other code only
                            // hides the loading indicator.
                            when (it.exception.code) {
                                400153 -> {
                                    XPopup.Builder(this@ExchangeConfirmActivity)
                                        .asCustom(NoticePopup(this@ExchangeConfirmActivity))
                                        .show()
                                }
                                // The inner check selects the daily-limit message when the code is
                                // 400156.
                                400156 -> {
                                    showDialog(
                                        if (it.exception.code == 400156) {
                                            R.string.error_form_popup_point_exchange_daily_maxlimit
                                        } else {
                                            R.string.error_form_popup_point_exchange_monthly_maxlimit
                                        }, R.string.label_close, R.string.label_hold_on
                                    ) {
                                    }
                                }
                                400157 -> {
                                    showDialog(
                                        if (it.exception.code == 400156) {
                                            R.string.error_form_popup_point_exchange_daily_maxlimit
                                        } else {
                                            R.string.error_form_popup_point_exchange_monthly_maxlimit
                                        }, R.string.label_close, R.string.label_hold_on
                                    ) {
                                    }
                                }
                                400158 -> {
                                    showDialog(
                                        R.string.error_form_popup_point_exchange_costsurvey,
                                        R.string.label_close, R.string.label_hold_on
                                    ) {
                                    }
                                }
                                // These codes send the user through the reauth popup, and a
                                // successful reauth then retries the order.
                                401000, 401011 -> showReauthPopupView()
                                403022 -> forceUpdate()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Called by ReauthPopup with the mobile number the user entered, which is sent to the view
     * model as the only map entry.
     */
    override fun reauth(mobile: String) {
        val flow = viewmodel.sharedReAuth(mapOf("mobile" to mobile))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            // The token and the current time are stored under fixed preference
                            // keys before the order is retried. Dismissing the popup first keeps
                            // it from staying over the order flow.
                            it.data?.let { item ->
                                Preference.put("x-reauthorization", item.authorization_token)
                                Preference.put("last_reauth_timestamp", System.currentTimeMillis())
                                popupView?.dismiss()
                                order(content_identifier, quantity)
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            val result = handleApiError(it.exception)
                            // handleApiError runs for every error, but only code 400014 shows a
                            // dialog here.
                            if (result.code == 400014) {
                                showDialog(
                                    R.string.error_field_reauth,
                                    R.string.label_close
                                ) {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * open, so subclasses can change how reauthentication is presented.
     */
    open fun showReauthPopupView() {
        if (popupView==null){
            popupView=ReauthPopup(this)
            // The popup is handed to the XPopup builder only once, when it is created; later calls
            // just show the same instance again.
            XPopup.Builder(this).asCustom(popupView)
            popupView?.setOnReauthListener(this)
        }
        popupView?.show()
    }
}
