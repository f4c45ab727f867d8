/*
 * Shows one point-exchange item and lets the user pick a quantity before moving on to a
 * confirmation screen. initEvent starts a chain: getUserInfo loads the user, then
 * getSpecificExchangeMethod loads the item for `id` and fills the views. That second step also
 * stores the price, the quantity limits, the delivery type and the item's JSON in fields. The
 * quantity TextWatcher and the next button read those fields later. Subclasses plug in through the
 * open no-op hooks. sensitiveInfoUpdateParams carries the parameters of a sensitive-info update
 * across to showDeliveryPlace, even when that call comes from the later item load.
 */
package com.lorlezo.shared.ui.activity

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ActivityExchangeBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSdp
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.ui.dialog.NoticePopup
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.SoftKeyBoardListener
import com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel
import com.lorlezo.shared.widget.XNestedScrollView
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.therouter.TheRouter
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField

/**
 * Open so subclasses can override the hook methods below; item loading, quantity handling and
 * navigation all stay here.
 */
open class ExchangeActivity : Hilt_ExchangeActivity<ActivityExchangeBinding>(), View.OnClickListener {

    /**
     * Returning false makes the next button do nothing beyond tracking its click event; this
     * default lets it proceed.
     */
    open fun onInterceptEvent(): Boolean {
        return true
    }

    override fun getPageName(): String = "point_exchange_item_detail"

    /**
     * When the view model reports that re-auth is needed, this opens the "/re-auth" route for a
     * result with requestCode. In that case the action is not run and is not kept for later.
     */
    fun clickAction(requestCode : Int, action: () -> Unit) {
        if(shareViewModel.isNeedReauth()) {
            TheRouter.build("/re-auth").navigation(this, requestCode)
        } else {
            action.invoke()
        }
    }

    fun registered() {
        shareViewModel.verifyRegisterState(true)
    }

    private val shareViewModel  by viewModels<ExchangeItemInfoViewModel>()

    /**
     * Copied from the item's delivered_place and passed on as "delivery_type" to the confirm
     * screen.
     */
    var deliveryType = ""

    /**
     * Only read in this class, starting at 0. The next button compares it with quantity times
     * unitPrice and also forwards it.
     */
    var balance = 0

    /**
     * Both limits stay at 1 until the item loads; the quantity watcher and the plus/minus states
     * depend on them.
     */
    var min_order_quantity = 1

    var max_order_quantity = 1

    var unitPrice = 0

    /**
     * The loaded item serialized by Gson, forwarded unchanged as the "data" extra.
     */
    var dataJson = ""

    var clientName = ""

    /**
     * Holds the parameters of the last successful sensitive-info update. If that update returned
     * no data, the next item load hands them to showDeliveryPlace and then clears them.
     */
    var sensitiveInfoUpdateParams: Map<String, Any> = emptyMap()

    open fun exportUserInfoData(data: Any){}

    open fun showDeliveryPlace(obj: Any, map : Map<String, Any>){}

    open fun handleUpdateBankError(params : Map<String, Any>, e : ApiException){}

    open fun reloadUserInfo(){}

    /**
     * On success the params are stored and reloadUserInfo runs. With non-null data,
     * showDeliveryPlace gets them at once and the field is emptied; with null data they wait for
     * getSpecificExchangeMethod. Errors go to handleUpdateBankError with the same params.
     */
    fun updateUserSensitiveInfo(params : Map<String, Any>) {
        val flow = shareViewModel.updateUserSensitiveInfo(params)
        lifecycleScope.launch {
            // repeatOnLifecycle restarts collection each time the lifecycle comes back to CREATED,
            // and each call of this method launches another collector.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> { showLoading() }
                        is ResponseResult.Success -> {
                            hideLoading()
                            sensitiveInfoUpdateParams = params
                            reloadUserInfo()
                            result.data?.let {
                                showDeliveryPlace(it, params)
                                sensitiveInfoUpdateParams = mapOf()
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleUpdateBankError(params, result.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * First link of the load chain: a non-null user from the result goes to exportUserInfoData and
     * is then passed on to load the item with the given id.
     */
    fun getUserInfo(id : String) {
        val userInfo = shareViewModel.getUserInfo()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                userInfo.collect {
                    when (it) {
                        is ResponseResult.Loading -> { showLoading() }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let {
                                exportUserInfoData(it)
                                getSpecificExchangeMethod(it, id)
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the item for the id in the current locale, then fills the cover, texts, arrival
     * date, notes and the fields that the quantity logic uses.
     */
    fun getSpecificExchangeMethod(userInfo : Any, id : String) {
        val specificExchangeMethod = shareViewModel.getSpecificExchangeMethod(id, getLocale())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                specificExchangeMethod.collect {
                    when (it) {
                        is ResponseResult.Loading -> { showLoading() }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let {
                                Glide.with(this@ExchangeActivity).load(it.image).into(mBinding.ivCover)
                                mBinding.tvName.text = it.name
                                mBinding.tvDetail.text =  it.detail
                                mBinding.tvPoint.text = "${it.unit_price.addComma()}${getString(R.string.label_point)}"
                                // From API 26 java.time is used; older devices use Calendar.
                                // Either way the result is today plus estimate_delivery_days as
                                // yyyy.MM.dd. For example, 3 days added on the 30th of a 31-day
                                // month gives the 2nd of the next month.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    LocalDate.now().plusDays(it.estimate_delivery_days.toLong()).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")).apply {
                                        mBinding.tvArrivalDate.text = this
                                    }
                                }else{
                                    val calendar = Calendar.getInstance()
                                    calendar.add(Calendar.DAY_OF_YEAR, it.estimate_delivery_days)
                                    val formatter = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                                    mBinding.tvArrivalDate.text = formatter.format(calendar.time)
                                }
                                // These fields are assigned before etNum is set, so the
                                // TextWatcher fired by setText already sees the new price and
                                // limits.
                                this@ExchangeActivity.deliveryType = it.delivered_place
                                this@ExchangeActivity.clientName = it.client_name ?: ""
                                this@ExchangeActivity.unitPrice = it.unit_price
                                this@ExchangeActivity.min_order_quantity = it.min_order_quantity
                                this@ExchangeActivity.max_order_quantity = it.max_order_quantity
                                mBinding.etNum.setText(min_order_quantity.toString())
                                // Overwrites the single-unit price set above with the total for
                                // the minimum quantity, e.g. unit_price 500 and min 2 give 1000
                                // formatted by addComma.
                                mBinding.tvPoint.text = "${(it.unit_price * min_order_quantity).addComma()}${getString(R.string.label_point)}"
                                dataJson = GsonBuilder().create().toJson(it)
                                // Passes any params left from an earlier update whose result had
                                // no data, then empties them so they are used only once.
                                showDeliveryPlace(userInfo, sensitiveInfoUpdateParams)
                                sensitiveInfoUpdateParams = mapOf()
                                // Each note gets its own inflated view_dotview TextView at 14sp,
                                // appended after any views the container already holds.
                                it.important_notes.forEach { note ->
                                    val tv = layoutInflater.inflate(R.layout.view_dotview, null) as TextView
                                    tv.text = note
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                    mBinding.llImportantNotes.addView(tv)
                                }
                                // Each note is followed by a newline, including the last one, e.g.
                                // ["a","b"] becomes "a\nb\n".
                                if (it.other_notes != null) {
                                    // 显示我的其他视图项
                                    mBinding.otherNotesDivider.visibility = View.VISIBLE
                                    mBinding.otherNotes.visibility = View.VISIBLE

                                    var others = ""
                                    it.other_notes?.forEach { note ->
                                        others += "$note\n"
                                    }
                                    mBinding.otherNotes.text = others
                                }
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                        }
                    }
                }
            }
        }
    }

    override fun getBinding(): ActivityExchangeBinding =
        ActivityExchangeBinding.inflate(layoutInflater)

    @JvmField
    var id : String = ""

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun initView() {
        applyBotPadding(R.id.botContainer)
        // Pushes the toolbar down by the status bar height so it does not sit under the status
        // bar.
        val layoutParams = mBinding.navigationToolbar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.navigationToolbar.layoutParams = layoutParams

        mBinding.etNum.setText("1")
        // tvNext's enabled state follows every value emitted by the view model's buttonState.
        val buttonState = shareViewModel.buttonState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                buttonState.collect {
                    mBinding.tvNext.setEnabled(it)
                }
            }
        }
        // On API 35 and later, the scroll view's bottom padding is replaced with the navigation
        // bar inset so content can scroll clear of that bar.
        if(Build.VERSION.SDK_INT >= 35) {
            val nestedScrollViewId = R.id.nestedScrollView
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<XNestedScrollView>(nestedScrollViewId)) { view, insets ->
                val bottomInset =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
                insets
            }
        }

        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                mBinding.botContainer.translationY = 0f
            }

            // After a 100 ms delay the bottom container is lifted by dp_18 while the keyboard
            // shows; keyBoardHide resets it to 0.
            override fun keyBoardShow(height: Int) {
                mBinding.botContainer.postDelayed({
                    mBinding.botContainer.translationY = -(getSdp(R.dimen.dp_18).toFloat())
                }, 100)
            }
        })

    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // Starts the user → item load chain for the id.
        getUserInfo(id)
        mBinding.etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text counts as 0. With min 1 and max 5, "5" enables minus, disables plus and
            // reports a valid quantity. Empty text disables minus, reports invalid and shows 0
            // points.
            override fun afterTextChanged(s: Editable?) {
                val quantity = mBinding.etNum.text.toString().trim().run {
                    if (this.isEmpty()) {
                        0
                    } else {
                        this.toInt()
                    }
                }

                mBinding.ivMinus.setEnabled(quantity > min_order_quantity)

                mBinding.ivPlus.setEnabled(quantity < max_order_quantity)

                shareViewModel.checkQuantity(quantity <= max_order_quantity && min_order_quantity <= quantity)

                mBinding.tvPoint.text = "${(quantity * unitPrice).addComma()}${getString(R.string.label_point)}"
            }
        })
        // The stroke colour shows focus; the plus and minus handlers clear focus first, which
        // switches it back to grey.
        mBinding.etNum.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                mBinding.etNum.delegate.setStrokeColor(getSafeColor(R.color.input_focus_color))
            } else {
                mBinding.etNum.delegate.setStrokeColor(getSafeColor(R.color.colorLightGrey))
            }
        }
        // Lowers the number by one; the watcher then recomputes the total and disables this button
        // once the value reaches min_order_quantity.
        mBinding.ivMinus.setOnClickListener {
            mBinding.etNum.clearFocus()
            var orgNum = mBinding.etNum.text.toString().trim()
             mBinding.etNum.setText("${(orgNum.toInt()-1)}")
        }

        mBinding.ivPlus.setOnClickListener {
            mBinding.etNum.clearFocus()
            var orgNum = mBinding.etNum.text.toString().trim()
            // Empty input jumps to the minimum quantity rather than to 1.
            if(orgNum.isNotEmpty()) {
                mBinding.etNum.setText("${(orgNum.toInt()+1)}")
            } else {
                mBinding.etNum.setText("$min_order_quantity")
            }
        }

        // The click is always tracked. If the hook allows it, a balance below quantity × unitPrice
        // shows NoticePopup; otherwise the confirm route opens with the item JSON, id, delivery
        // address remark, delivery type, balance and quantity.
        mBinding.tvNext.setOnClickListener {

            trackEvent("point_exchange_button")

            if(this.onInterceptEvent()) {
                var quantity = mBinding.etNum.text.toString().toInt()
                LOG.I("123", "balance: $balance, need point: ${quantity * unitPrice}, num: $quantity, unitPrice: ${unitPrice}")
                if(balance < quantity * unitPrice)  {
                    val popupView: BasePopupView = NoticePopup(this)
                    XPopup.Builder(this).asCustom(popupView)
                    popupView.show()
                } else {
                    TheRouter.build("/exchange/confirm").withString("data", dataJson).withString("content_identifier", id).withString("delivery_address", mBinding.catalogueDeliveryPlace.getRemark()).withString("delivery_type", deliveryType).withInt("balance", balance).withInt("quantity", mBinding.etNum.text.toString().toInt()).navigation()
                }
            }
        }
    }

    /**
     * Toolbar child clicks are routed here and currently have no effect.
     */
    override fun onClick(v: View?) {
    }
}
