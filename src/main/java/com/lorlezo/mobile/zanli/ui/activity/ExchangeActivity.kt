/*
 * Handles the extra steps on the exchange screen for collecting a delivery mobile number, an
 * Alipay account and a real-name record, on top of the shared base ExchangeActivity. Changing the
 * mobile number is a chain of calls. getCode stores the number and starts TCaptchaActivity, and
 * the result callback passes randstr and ticket to verifyCaptcha. On success, verifyCaptcha hands
 * captcha_token to sendMobileCode, whose own success starts the popup's countdown, and verifyCode
 * then submits the code through updateUserSensitiveInfo. showDeliveryPlace takes the returned user
 * object, closes the popups, refreshes the shared account state and rebuilds the delivery-place
 * row for the current deliveryType.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.Constants
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.User
import com.lorlezo.mobile.zanli.ui.dialog.AlipayAccountPopup
import com.lorlezo.mobile.zanli.ui.dialog.RealNameAuthPopup
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel
import com.lorlezo.shared.databinding.ActivityExchangeBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.dialog.UpdateAccountPopup
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.compareDate
import com.lorlezo.shared.widget.CatalogueView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch

/**
 * Acts as the listener for all three popups, so their button callbacks arrive in the overrides
 * below (registerRealName, registerAlipay, getCode and verifyCode).
 */
class ExchangeActivity : com.lorlezo.shared.ui.activity.ExchangeActivity(), RealNameAuthPopup.OnRegisterRealNameListener,
    AlipayAccountPopup.OnRegisterAlipayListener, UpdateAccountPopup.OnClickButtonListener {
    /**
     * Each popup field starts null and is built by its show function on first use, then reused on
     * later opens; showDeliveryPlace dismisses them but never clears the fields.
     */
    private var alipayAccountPopupView: AlipayAccountPopup? = null
    internal var mobilePopupView: UpdateAccountPopup? = null
    private var realNameAuthPopupView: RealNameAuthPopup? = null
    private var viewStub: View? = null
    /**
     * Starts true and is recomputed from updated_mobile_at on every showDeliveryPlace call; it
     * only reaches the popup the next time showUpdateMobilePopup runs.
     */
    private var canEditMobile: Boolean = true

    /**
     * Local request code for the real-name row; onActivityResult matches it to reopen the
     * real-name popup, next to the two request codes taken from Constants.
     */
    private val REQUEST_REGISTER_REAL_NAME = 5000
    private val viewmodel: ZLMyAccountViewModel by viewModels()
    private val captchaViewModel: TCaptchaValidateViewModel by viewModels()

    /**
     * Read from DeviceUtils on every access rather than cached, and sent as the client identifier
     * to both the captcha check and the mobile-code request.
     */
    private val androidID: String
        get() = DeviceUtils.getUniqueId()

    /**
     * Asks for a verification code for the purpose "UPDATE_MOBILE". Within this class it is called
     * only from verifyCaptcha's success branch, so captcha_token is one that the captcha check
     * returned.
     */
    internal fun sendMobileCode(mobile: String, captcha_token: String) {
        // A missing reauthorization token falls back to an empty string, so the request is still
        // sent rather than skipped.
        val token = Preference.getString("x-reauthorization") ?: ""
        val result = viewmodel.sendMobileCode(
            token,
            "UPDATE_MOBILE",
            mobile,
            getLocale(), androidID, captcha_token
        )
        // With Lifecycle.State.CREATED, repeatOnLifecycle keeps collecting until the activity is
        // destroyed and cancels the collection at that point.
        lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect {
                    when (it) {
                        is ResponseResult.Error -> {
                            hideLoading()
                            // Each listed code maps to a dialog, to ReauthActivity or to
                            // forceUpdate, and any other code only hides the loading indicator.
                            // For example, 429001 shows error_daily_limit_2 with
                            // error_daily_limit_1 as the third argument, and 503004 takes its
                            // message from the shared module's R.
                            when (it.exception.code) {
                                400000 -> {
                                    showDialog(
                                        R.string.error_field_mobile_unknown_error,
                                        R.string.label_close
                                    ) {}
                                }

                                400041 -> {
                                    showDialog(
                                        R.string.error_field_mobile_duplicate,
                                        R.string.label_close
                                    ) {}
                                }

                                401000, 401011 -> openActivity(
                                    this@ExchangeActivity,
                                    this@ExchangeActivity,
                                    ReauthActivity::class.java
                                )

                                401012 -> {
                                    openActivity(
                                        this@ExchangeActivity,
                                        this@ExchangeActivity,
                                        ReauthActivity::class.java
                                    )
                                }

                                403022 -> forceUpdate()
                                403027 -> {
                                    showDialog(
                                        R.string.error_mobile_verification_virtual_mobile_update,
                                        R.string.label_close
                                    ) {}
                                }

                                429001 -> { // Daily Limit
                                    showDialog(
                                        R.string.error_daily_limit_2,
                                        R.string.label_close, R.string.error_daily_limit_1
                                    ) {}
                                }

                                429002 -> { // Access Denied
                                    showDialog(
                                        R.string.error_access_denied_2,
                                        R.string.label_close, R.string.error_access_denied
                                    ) {}
                                }

                                503004 -> showDialog(
                                    com.lorlezo.shared.R.string.error_otp,
                                    R.string.label_close
                                ) {}
                            }
                        }

                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            // The loading indicator is cleared first and then the countdown
                            // starts; if the mobile popup was never created, the safe call skips
                            // the countdown.
                            hideLoading()
                            mobilePopupView?.countDown()
                        }
                    }

                }
            }
        }
    }

    /**
     * On the first call it builds the Alipay popup, sets this activity as its listener and
     * attaches it to an XPopup builder with a shadow background; later calls go straight to show.
     */
    private fun showAlipayAccountPopup() {
        if (alipayAccountPopupView == null) {
            alipayAccountPopupView = AlipayAccountPopup(this)
                .apply {
                    setOnRegisterAlipayListener(this@ExchangeActivity)
                }
            XPopup.Builder(this).hasShadowBg(true)
                .asCustom(alipayAccountPopupView)
        }

        alipayAccountPopupView?.show()
    }

    private fun showRealNameAuthPopup() {
        if (realNameAuthPopupView == null) {
            realNameAuthPopupView = RealNameAuthPopup(this)
                .apply {
                    setOnRegisterRealNameListener(this@ExchangeActivity)
                }
            XPopup.Builder(this).hasShadowBg(true)
                .asCustom(realNameAuthPopupView)
        }

        realNameAuthPopupView?.show()
    }

    /**
     * Uses the same one-time build as the other popups, but it pushes the current mobile from the
     * account service and canEditMobile into the popup on every open. A missing mobile becomes an
     * empty string.
     */
    private fun showUpdateMobilePopup() {
        if (mobilePopupView == null) {
            mobilePopupView = UpdateAccountPopup(this)
                .apply {
                    setOnClickButtonListener(this@ExchangeActivity)
                }
            XPopup.Builder(this).hasShadowBg(true)
                .asCustom(mobilePopupView)
        }

        mobilePopupView?.setAccount(ServiceManager.accountService.getUserMobile() ?: "", canEditMobile)
        mobilePopupView?.show()
    }

    /**
     * Holds the mobile entered in the popup while TCaptchaActivity runs, because the activity
     * result only brings back randstr and ticket.
     */
    private var account: String = ""

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * activity is started. Only RESULT_VERIFIED continues the chain, and any other result code
     * ends it with no message.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            TCaptchaActivity.RESULT_VERIFIED -> {
                // Missing extras become empty strings and are still passed on to verifyCaptcha.
                val randStr = result.data?.getStringExtra("randstr") ?: ""
                val ticket = result.data?.getStringExtra("ticket") ?: ""
                verifyCaptcha(account, androidID, randStr, ticket)
            }
        }
    }

    /**
     * The input parameter is only carried through to sendMobileCode; the captcha check itself uses
     * the client identifier, rad_str and ticket. Errors go to handleApiError, and a success with
     * null data stops without requesting a code.
     */
    private fun verifyCaptcha(input: String, client_identifier: String, rad_str: String, ticket: String) {
        val result = captchaViewModel.tCaptchaValidate(
            client_identifier, rad_str, ticket
        )
        lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect {
                    when (it) {
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                        }

                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let {
                                sendMobileCode(input, it.captcha_token)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The mode value is ignored. The account is kept for the captcha round trip, and
     * TCaptchaActivity is started through the launcher registered above.
     */
    override fun getCode(mode: Int, account: String) {
        this.account = account
        val intent = Intent(this, TCaptchaActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * Sends the number together with the entered code as a mobile update; mode is ignored here as
     * well.
     */
    override fun verifyCode(mode: Int, account: String, code: String) {
        updateUserSensitiveInfo(mapOf("mobile" to account, "verification_code" to code))
    }

    /**
     * Maps error codes to dialogs, ReauthActivity or forceUpdate, and codes not listed do nothing.
     * The params map supplies the real_name and identification_number values that the 403028
     * branch sends again.
     */
    override fun handleUpdateBankError(params: Map<String, Any>, e: ApiException) {
        when (e.code) {
            400000 -> {
                showDialog(
                    R.string.error_field_mobile_unknown_error,
                    R.string.label_close
                ) {}
            }

            400041 -> {
                showDialog(
                    R.string.error_field_mobile_duplicate,
                    R.string.label_close
                ) {}
            }

            401000, 401011 -> openActivity(
                this@ExchangeActivity,
                this@ExchangeActivity,
                ReauthActivity::class.java
            )

            401010 -> {
                showDialog(
                    R.string.error_field_veficifation_invalid,
                    R.string.label_close
                ) {}
            }

            403022 -> forceUpdate()
            // The confirm action resends the real name and ID number from params with
            // is_force_updating set to true, and a key missing from params is sent as an empty
            // string. The 0 fills the third resource slot, which the 429001 and 429002 dialogs use
            // for a second string.
            403028 -> {
                showDialog(
                    R.string.id_number_not_match,
                    R.string.policy_agreement_btn_yes, 0, R.string.policy_agreement_btn_no
                ) {
                    updateUserSensitiveInfo(
                        mapOf(
                            "real_name" to (params["real_name"] ?: ""),
                            "identification_number" to (params["identification_number"] ?: ""),
                            "is_force_updating" to true
                        )
                    )
                }
            }

            409006 -> showDialog(
                R.string.error_field_alipay_account_duplicate,
                R.string.label_close
            ) {}

            409007 -> showDialog(
                R.string.error_field_id_duplicate,
                R.string.label_close
            ) {}
        }
    }

    override fun initView() {
        super.initView()
        val controller = WindowCompat.getInsetsController(window, window.decorView)

        // Dark status-bar icons, to suit the light top of the screen.
        controller.isAppearanceLightStatusBars = true

        val statusBarPlaceholder = findViewById<View>(R.id.statusBarPlaceholder)

        // The placeholder takes the height of the top system-bar inset so the content starts below
        // the status bar. Returning CONSUMED stops the insets from being passed on to its
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarPlaceholder) { view, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.layoutParams.height = statusBar.top
            view.requestLayout()
            WindowInsetsCompat.CONSUMED
        }
        mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_black)
        // When scrollY is below 50, the toolbar and placeholder are transparent and show the black
        // back icon; from 50 up they turn white and show the colored icon. The status-bar font
        // stays dark either way, so a scrollY of 49 takes the first branch and 50 takes the
        // second.
        mBinding.nestedScrollView.setOnXScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < 50) {
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_black)
                ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init()
                mBinding.navigationToolbar.setBackgroundColor(getSafeColor(this, android.R.color.transparent))
                statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            } else {
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_color)
                ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true)
                    .init()
                mBinding.navigationToolbar.setBackgroundColor(getSafeColor(this, R.color.colorWhite))
                statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
            // Passes true when scrollY is under 50 and false from 50 up, matching the branch
            // above.
            mBinding.navigationToolbar.switchStatus(
                if (scrollY >= 50) {
                    false
                } else {
                    true
                }
            )
        }
    }

    /**
     * Request codes REQUEST_UPDATE_MOBILE_CODE, REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE and
     * REQUEST_REGISTER_REAL_NAME are the ones passed to clickAction
     * below. The matching popup reopens only when the result code is 200.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first so that result handling in the base class still runs before
        // any popup is reopened.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Constants.RESULT_CODE) {
            if (requestCode == Constants.REQUEST_UPDATE_MOBILE_CODE) {
                showUpdateMobilePopup()
            } else if (requestCode == Constants.REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE) {
                showAlipayAccountPopup()
            } else if (requestCode == REQUEST_REGISTER_REAL_NAME) {
                showRealNameAuthPopup()
            }
        }
    }

    /**
     * Sends only the alipay_account key to updateUserSensitiveInfo.
     */
    override fun registerAlipay(account: String) {
        updateUserSensitiveInfo(mapOf("alipay_account" to account))
    }

    /**
     * Sends the name and ID number together in one map; the 403028 branch of handleUpdateBankError
     * reads the same two keys back.
     */
    override fun registerRealName(name: String, id: String) {
        updateUserSensitiveInfo(mapOf("real_name" to name, "identification_number" to id))
    }

    /**
     * Closes every popup, then shows one toast for each recognised key present in the map. A map
     * holding both real_name and alipay_account therefore produces two toasts.
     */
    override fun showDeliveryPlace(obj: Any, map: Map<String, Any>) {
        realNameAuthPopupView?.dismiss()
        alipayAccountPopupView?.dismiss()
        mobilePopupView?.dismiss()
        if (map["mobile"] != null) {
            showToast(R.string.mobile_update_success_toast_popup)
        }
        if (map["alipay_account"] != null) {
            showToast(R.string.alipay_update_success_toast_popup)
        }
        if (map["real_name"] != null) {
            showToast(R.string.identity_verification_success_toast_popup)
        }
        // Converting obj to JSON and parsing it back turns an object of any runtime type into a
        // User.
        val gson: Gson = GsonBuilder()
            .create()
        val user = gson.fromJson(gson.toJson(obj), User::class.java)
        // The new mobile is stored in the account service so the next showUpdateMobilePopup call
        // shows it, and the displayed balance is taken from the user's points.
        ServiceManager.accountService.updateMobile(user.mobile)
        balance = user.points
        // Editing is allowed once compareDate reports at least one year or at least one month. For
        // example, 0 years and 1 month allows it, 0 years and 0 months does not, and any nonzero
        // year count allows it whatever the months.
        canEditMobile = compareDate(user.updated_mobile_at).years > 0 ||
                compareDate(user.updated_mobile_at).months >= 1
        mBinding.catalogueDeliveryPlace.setRemarkTextSize(14f)
        // Only "Mobile" and "Alipay Account" change the row; for any other deliveryType the row
        // keeps its old remark, though the click listener below is still replaced.
        when (deliveryType) {
            "Mobile" -> {
                // For iQIYI, Jingdong and Tmall the row shows fixed text for that client, calls
                // setArrowGone(false) and is disabled. Any other client shows the user's mobile,
                // calls setArrowGone(true) and stays enabled so the popup can be opened.
                when (clientName) {
                    "iQIYI" -> {
                        mBinding.catalogueDeliveryPlace.setRemark(
                            getString(R.string.delivered_place_after_iqiyi),
                            R.color.colorTextDark
                        )
                        mBinding.catalogueDeliveryPlace.setArrowGone(false)
                        mBinding.catalogueDeliveryPlace.isEnabled = false
                    }

                    "Jingdong" -> {
                        mBinding.catalogueDeliveryPlace.setRemark(
                            getString(R.string.delivered_place_after_jingdong),
                            R.color.colorTextDark
                        )
                        mBinding.catalogueDeliveryPlace.setArrowGone(false)
                        mBinding.catalogueDeliveryPlace.isEnabled = false
                    }

                    "Tmall" -> {
                        mBinding.catalogueDeliveryPlace.setRemark(
                            getString(R.string.delivered_place_after_tmall),
                            R.color.colorTextDark
                        )
                        mBinding.catalogueDeliveryPlace.setArrowGone(false)
                        mBinding.catalogueDeliveryPlace.isEnabled = false
                    }

                    else -> {
                        mBinding.catalogueDeliveryPlace.setRemark(
                            user.mobile,
                            R.color.colorTextDark
                        )
                        mBinding.catalogueDeliveryPlace.setArrowGone(true)
                        mBinding.catalogueDeliveryPlace.isEnabled = true
                    }
                }

                // In the Mobile case, registered() runs whatever the client and whatever the
                // mobile value.
                registered()
            }

            "Alipay Account" -> {
                // A saved Alipay account locks the row and shows the "after" text. Without one,
                // the row stays enabled and shows the "before" text in the theme color.
                if (!user.alipay_account.isNullOrEmpty()) {
                    mBinding.catalogueDeliveryPlace.isEnabled = false
                    mBinding.catalogueDeliveryPlace.setArrowGone(false)
                    mBinding.catalogueDeliveryPlace.setRemark(
                        getString(R.string.delivered_place_after_alipay),
                        R.color.colorTextDark
                    )
                } else {
                    mBinding.catalogueDeliveryPlace.isEnabled = true
                    mBinding.catalogueDeliveryPlace.setRemark(
                        getString(R.string.delivered_place_before_alipay),
                        R.color.colorTheme
                    )
                    mBinding.catalogueDeliveryPlace.setArrowGone(true)
                }

                // A ViewStub can be inflated only once, so the inflated view is kept in viewStub
                // and reused on later calls.
                if (viewStub == null) {
                    mBinding.viewStub.setLayoutResource(R.layout.viewstub_register_id_number)
                    viewStub = mBinding.viewStub.inflate()
                }
                // The real-name row is hidden once a real name exists. Otherwise it is shown, and
                // its click goes through clickAction with REQUEST_REGISTER_REAL_NAME so that
                // onActivityResult can reopen the real-name popup.
                if (!user.real_name.isNullOrEmpty()) {
                    viewStub?.visibility = View.GONE
                } else {
                    viewStub?.visibility = View.VISIBLE

                    viewStub?.findViewById<CatalogueView>(R.id.catalogue_register_id_number)?.apply {
                        setRemarkTextSize(14f)
                        setRemark(getString(R.string.label_register), R.color.colorTheme)
                        setOnClickListener {
                            clickAction(REQUEST_REGISTER_REAL_NAME) {
                                showRealNameAuthPopup()
                            }
                        }
                    }
                }

                // registered() runs only when both an Alipay account and a real name are present.
                if (!user.alipay_account.isNullOrEmpty() && !user.real_name.isNullOrEmpty()) {
                    registered()
                }
            }
        }

        // The listener is replaced on every call and reads deliveryType at click time, so it
        // follows the latest value rather than the one current when it was set.
        mBinding.catalogueDeliveryPlace.setOnClickListener {
            when (deliveryType) {
                "Mobile" -> clickAction(Constants.REQUEST_UPDATE_MOBILE_CODE) { showUpdateMobilePopup() }
                "Alipay Account" -> clickAction(Constants.REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE) { showAlipayAccountPopup() }
            }
        }
    }
}
