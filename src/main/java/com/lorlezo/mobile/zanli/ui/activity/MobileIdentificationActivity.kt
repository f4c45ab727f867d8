/*
 * Runs a screen where the user enters a mobile number, passes a captcha, receives an SMS code and
 * submits it, either to sign in or sign up, or to change the mobile of an account whose access
 * token was passed in. The captcha activity's result goes to verifyCaptcha, whose captcha token
 * feeds sendMobileCode, whose success starts the resend countdown; the verify button then calls
 * updateUserSensitiveInfo or verifyCodeForMobileLogin, the latter answered through handleResponse.
 * The three token fields, read from the launching intent in initView, decide which mode and bind
 * tokens each request carries. Every request returns a flow collected in lifecycleScope, mapping
 * Loading, Success and Error to the loading indicator, navigation or dialogs.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityMobileIdentificationBinding
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.Constants
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.activity.ReactivateActivity
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.widget.MaterialConstraintLayout
import com.lorlezo.shared.widget.MaterialLinearLayout
import com.google.gson.GsonBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch

/**
 * The activity is its own click listener for both buttons, and onClick tells them apart by view
 * id.
 */
@AndroidEntryPoint
class MobileIdentificationActivity : Hilt_MobileIdentificationActivity<ActivityMobileIdentificationBinding>(),
    View.OnClickListener {

    /**
     * Holds the mobile-code, sign-in and profile-update requests, while captchaViewModel only
     * validates the captcha ticket.
     */
    private val viewModel: MobileIdentificationViewModel by viewModels()
    private val captchaViewModel: TCaptchaValidateViewModel by viewModels()
    /**
     * Kept so that restart can cancel a running countdown before starting a new one, and so that
     * onDestroy can stop it.
     */
    private var timer: CountDownTimer? = null

    @JvmField
    var accessToken = ""
    /**
     * Its two-letter prefix picks the analytics event in initView, and it is forwarded with
     * sign-in and signup requests, as is emailBindToken.
     */
    var snsBindToken = ""
    var emailBindToken = ""

    override fun getPageName(): String =
        "Mobile verification without sign-in"

    // For Tencent Captcha
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result?.resultCode == TCaptchaActivity.RESULT_VERIFIED) {
                // Reached only when the captcha activity reports RESULT_VERIFIED; a missing extra
                // becomes an empty string, and the mobile is read again from the field at that
                // moment rather than passed through the intent.
                val rad_str = result.data?.getStringExtra("randstr") ?: ""
                val ticket = result.data?.getStringExtra("ticket") ?: ""
                val input = mBinding.etMobile.text.toString().trim()
                // when verified success, request sms authorization API
                verifyCaptcha(input, getAndroidID(), rad_str, ticket)
            }
        }

    /**
     * Wires the button clicks, input filters, text watchers and focus styling that keep both
     * buttons' enabled state in step with the two fields.
     */
    override fun initEvent() {
        mBinding.btnVerify.setOnClickListener(this)
        mBinding.btnGetCode.setOnClickListener(this)

        // Digits only, at most 6, so the watchers' length check of exactly 6 means a complete
        // code.
        mBinding.etCode.filters = arrayOf(CharacterInputFilter("[^0-9]"), InputFilter.LengthFilter(6))

        mBinding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                // A valid number enables the get-code button but enables verify only if the code
                // is already 6 digits; typing a number first and the code second enables verify
                // through the code watcher instead.
                if (editable.toString().isMobile(Config.mobileRegex)) {
                    mBinding.btnGetCode.isEnabled = true
                    mBinding.mobileContainer.setFlag(MaterialConstraintLayout.Style.FOCUS, false)

                    val code = mBinding.etCode.text.toString().trim()
                    if (code.length == 6) {
                        mBinding.btnVerify.isEnabled = true
                    }
                } else {
                    // Any invalid number, including a partly typed one, disables both buttons and
                    // puts the container into its error state.
                    mBinding.btnGetCode.isEnabled = false
                    mBinding.mobileContainer.setError(getString(R.string.error_field_mobile_invalid))
                    mBinding.btnVerify.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })

        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Mirrors the mobile watcher: verify is enabled only when the code has exactly 6
                // characters and the number matches Config.mobileRegex; any other length disables
                // it.
                if (editable?.length == 6) {
                    val input = mBinding.etMobile.text.toString().trim()
                    if (input.isMobile(Config.mobileRegex)) {
                        mBinding.btnVerify.isEnabled = true
                    }
                } else {
                    mBinding.btnVerify.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })

        // Gaining focus shows the focus style unless the container is in error; losing focus, or
        // focusing while in error, resets it to normal only when the number is valid, so an error
        // stays visible until it is corrected.
        mBinding.etMobile.setOnFocusChangeListener { v, hasFocus ->

            val mobile = mBinding.etMobile.text.toString().trim()

            if (hasFocus && !mBinding.mobileContainer.isInError) {
                mBinding.mobileContainer.setFlag(MaterialConstraintLayout.Style.FOCUS, true)
            } else {
                if (mobile.isMobile(Config.mobileRegex)) {
                    mBinding.mobileContainer.setFlag(MaterialConstraintLayout.Style.NORMAL)
                }
            }
        }

        // The code container simply follows focus, with no error state of its own.
        mBinding.etCode.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                mBinding.codeContainer.setFlag(MaterialLinearLayout.Style.FOCUS)
            } else {
                mBinding.codeContainer.setFlag(MaterialLinearLayout.Style.NORMAL)
            }
        }
    }

    override fun initView() {
        applyBotPadding(mBinding.root)

        // Missing extras default to empty strings, so the isEmpty and isNotEmpty checks elsewhere
        // choose the mode.
        accessToken = intent.getStringExtra("accessToken") ?: ""
        snsBindToken = intent.getStringExtra("sns_bind_token") ?: ""
        emailBindToken = intent.getStringExtra("email_bind_token") ?: ""

        // Digits only, at most 11 characters, and validity is still decided by Config.mobileRegex
        // in the watcher.
        mBinding.etMobile.filters =
            arrayOf(CharacterInputFilter("[^0-9]"), InputFilter.LengthFilter(11))

        // With no SNS token the plain page-view event is sent; a token starting with WE, WB or QQ
        // sends its own event, and any other prefix sends none.
        if (snsBindToken.isEmpty()) {
            trackEvent("Mobile verification without sign-in_PV", true)
        } else {
            if (snsBindToken.startsWith("WE")) {
                trackEvent("Mobile verification without sign-in from wechat_PV", true)
            } else if (snsBindToken.startsWith("WB")) {
                trackEvent("Mobile verification without sign-in from weibo_PV", true)
            } else if (snsBindToken.startsWith("QQ")) {
                trackEvent("Mobile verification without sign-in from qq_PV", true)
            }
        }

        mBinding.root.requestLayout()
    }

    /**
     * Used as the client identifier for both the captcha check and the SMS request.
     */
    internal fun getAndroidID(): String {
        return DeviceUtils.getUniqueId()
    }

    /**
     * Handles the result of the sign-in verification, choosing the next step from the meta code of
     * a successful response and a dialog from the error code of a failed one.
     */
    internal fun handleResponse(result: ResponseResult<SignInResult?>) {
        when (result) {
            is ResponseResult.Loading -> {
                showLoading()
            }
            is ResponseResult.Success -> {
                hideLoading()
                // With null data nothing happens beyond hiding the loading indicator, and meta
                // codes other than the three below are ignored.
                result.data?.let {
                    when (result.meta.code) {
                        200001 -> { // not signed up, guide to sign up step 1
                            // Read before the local val named intent below shadows the activity's
                            // own intent, so it still comes from the launching intent.
                            val referralCode = intent.getStringExtra("referral_code") ?: ""

                            val intent = Intent(this, SignupFormActivity::class.java)
                            intent.putExtra("mobile_bind_token", result.data?.mobile_bind_token)
                            intent.putExtra("sns_bind_token", snsBindToken)
                            intent.putExtra("email_bind_token", emailBindToken)
                            intent.putExtra("referral_code", referralCode)
                            startActivity(intent)
                        }

                        201000 -> { // signed up, existing user, notify login success
                            // Stores the authorization token under x-authorization before
                            // notifying login success, so the account service can already find it.
                            Preference.put("x-authorization", it.authorization_token)
                            ServiceManager.accountService.notifyLoginSuccess(false)
                        }

                        201001 -> { //  user was deactivated
                            val intent = Intent(this, ReactivateActivity::class.java)
                            intent.putExtra("accessToken", it.authorization_token)
                            startActivity(intent)
                        }
                    }
                }
            }
            is ResponseResult.Error -> {
                hideLoading()
                // handleApiError turns the exception into an object carrying the code; codes
                // without a branch here show no dialog of their own.
                val errorCode = handleApiError(result.exception)
                when (errorCode.code) {
                    401001 -> showDialog(
                        R.string.denied_des, R.string.label_close, R.string.denied_title
                    ) {
                        trackEvent("Access denied_close", true)
                    }

                    401002 -> showDialog(R.string.error_field_signin_not_found, R.string.label_close) { }
                    403013 -> showDialog(R.string.error_field_veficifation_invalid, R.string.label_close) { }
                    409001, 409002 -> showDialog(R.string.error_field_mobile_duplicate, R.string.label_close) { }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_verify -> {
                trackEvent("btn_verify")

                val mobile = mBinding.etMobile.text.toString().trim()
                val code = mBinding.etCode.text.toString().trim()

                // The same button serves both modes, and the presence of accessToken decides which
                // request is sent.
                if (accessToken.isNotEmpty()) {
                    updateUserSensitiveInfo(accessToken, mobile, code)
                } else {
                    verifyCodeForMobileLogin(mobile, code)
                }
            }
            // The entered number is not placed in the intent; the launcher callback reads the
            // field again once the captcha succeeds.
            R.id.btn_getCode -> { // get verify code
                trackEvent("btn_get_code")

                val mobile = mBinding.etMobile.text.toString().trim()
                val intent = Intent(this, TCaptchaActivity::class.java)
                launcher.launch(intent)
            }
        }
    }

    /**
     * api for verifying the code and then directly log in/sign up
     *
     * @param mobile_number
     * @param verification_code
     */
    private fun verifyCodeForMobileLogin(mobile_number: String, verification_code: String) {
        // Sends both bind tokens so the server can link the mobile to an SNS or email identity,
        // and the result is passed to handleResponse.
        val flow = viewModel.verifyCodeForMobileLogin(
            mobile_number, verification_code, emailBindToken, snsBindToken
        )
        // Each call launches a new collector, which runs while the activity is at least CREATED,
        // so it continues across stop and start and is cancelled at destroy.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    handleResponse(result)
                }
            }
        }
    }

    /**
     * api for sending SMS code to a mobile number
     * when successful, user should receive a code sending through SMS text message
     *
     * @param authorization_token
     * @param action
     * @param mobile
     */
    internal fun sendMobileCode(
        authorization_token: String,
        action: String,
        mobile: String,
        client_identifier: String,
        captcha_token: String,
        email_bind_token: String,
        sns_bind_token: String
    ) {
        // Adds the current locale to the request between mobile and client identifier.
        val flow = viewModel.sendMobileCode(
            authorization_token,
            action,
            mobile,
            getLocale(),
            client_identifier,
            captcha_token,
            email_bind_token,
            sns_bind_token
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // On success the button label changes, the timer text appears and the
                            // countdown disables get-code until it finishes.
                            mBinding.btnGetCode.setText(R.string.label_sent)
                            mBinding.tvTimer.visibility = View.VISIBLE
                            restart(Constants.SEND_MOBILE_VERIFICATION_COUNTDOWN)
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            val errorCode = handleApiError(result.exception)
                            when (errorCode.code) {
                                400041 -> showDialog(R.string.error_field_mobile_duplicate, R.string.label_close) { }
                                401001 -> showDialog(R.string.denied_des, R.string.label_close, R.string.denied_title) {
                                        trackEvent("Access denied_close", true)
                                }
                                401002 -> showDialog(R.string.error_field_mobile_withdraw, R.string.label_close) { }

                                // account not valid, sign out
                                401012 -> showDialog(
                                    R.string.error_request_bad_request_conflict_unprocessable,
                                    R.string.label_close
                                ) {
                                    // This is the only dialog whose close action signs the user
                                    // out.
                                    logout()
                                }
                                403027 -> showDialog(R.string.error_mobile_verification_virtual_mobile_sign_up, R.string.label_close) { }
                                409001, 409002 -> showDialog(R.string.error_field_mobile_duplicate, R.string.label_close) { }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling stops further onTick and onFinish calls, so the timer does not touch the binding
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) timer!!.cancel()
        timer = null
    }

    private fun updateUserSensitiveInfo(
        authorization_token: String,
        mobile_number: String,
        verification_code: String
    ) {
        // Only the mobile and verification_code keys are sent.
        val map: MutableMap<String, String> =
            mutableMapOf()
        map["mobile"] = mobile_number
        map["verification_code"] = verification_code

        val flow = viewModel.updateUserSensitiveInfo(authorization_token, map)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            result.data?.let { data ->
                                val gson = GsonBuilder().create()
                                // Serializing data and parsing it back turns it into a Token, from
                                // which authorization_token is stored just as in the sign-in path.
                                val token = gson.fromJson(gson.toJson(data), Token::class.java)
                                Preference.put("x-authorization", token.authorization_token)
                                ServiceManager.accountService.notifyLoginSuccess(false)
                            }
                        }
                        is ResponseResult.Error -> { // send request error
                            hideLoading()
                            // Reads the exception's code directly instead of going through
                            // handleApiError; 403022 calls forceUpdate instead of showing a
                            // dialog.
                            when (result.exception.code) {
                                400041 -> showDialog(R.string.error_field_mobile_duplicate, R.string.label_close) { }
                                401000, 401011 -> showDialog(R.string.error_field_veficifation_invalid, R.string.label_close) { }
                                401010 -> showDialog(R.string.error_field_veficifation_invalid, R.string.label_close) { }
                                400000 -> showDialog(R.string.error_request_bad_request_conflict_unprocessable, R.string.label_close) { }
                                403022 -> forceUpdate()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any running countdown first, so repeated sends never leave two timers updating the
     * same views; it ticks once a second and keeps get-code disabled on every tick.
     */
    internal fun restart(timeInMs: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(timeInMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.btnGetCode.isEnabled = false

                // Pads seconds under ten: 8500 ms gives 8500 / 10000 = 0, so the text reads 00:08;
                // 45000 ms gives 4, so the other branch shows 00:45.
                if (millisUntilFinished / 10000 == 0L)
                    mBinding.tvTimer.text = "00:0" + millisUntilFinished / 1000
                else
                    mBinding.tvTimer.text = "00:" + millisUntilFinished / 1000
            }

            // Restores the idle state that the send success changed: get-code enabled, timer
            // hidden, original label.
            override fun onFinish() {
                mBinding.btnGetCode.isEnabled = true
                mBinding.tvTimer.visibility = View.GONE
                mBinding.btnGetCode.setText(R.string.label_get_code)
            }
        }
        timer?.start()
    }

    /**
     * verify captcha, then send the SMS code.
     */
    private fun verifyCaptcha(
        mobile: String,
        client_identifier: String,
        rad_string: String,
        ticket: String
    ) {
        // Validates the random string and ticket from the captcha activity; a successful result
        // supplies the captcha_token that sendMobileCode needs.
        val flow = captchaViewModel.tCaptchaValidate(
            client_identifier, rad_string, ticket
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            result.data?.let { data ->
                                if (accessToken.isNotEmpty()) {
                                    // Update mode sends the access token with the UPDATE_MOBILE
                                    // action and empty bind tokens.
                                    sendMobileCode(
                                        accessToken, "UPDATE_MOBILE",
                                        mobile, getAndroidID(), data.captcha_token, "", ""
                                    )
                                } else {
                                    // Sign-in mode sends no authorization token but passes both
                                    // bind tokens with the SIGN_IN action.
                                    sendMobileCode(
                                        "", "SIGN_IN",
                                        mobile, getAndroidID(), data.captcha_token, emailBindToken, snsBindToken
                                    )
                                }
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            // Failures get only the default handling from handleApiError, with no
                            // dialog chosen by code here.
                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the view binding the base activity exposes as mBinding.
     */
    override fun getBinding(): ActivityMobileIdentificationBinding {
        return ActivityMobileIdentificationBinding.inflate(layoutInflater)
    }
}
