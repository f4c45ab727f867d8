/*
 * Runs a password-recovery screen. The user types a phone number or email and a six-digit code,
 * asks for a code to be sent, then verifies it. Watchers and focus listeners on the two fields
 * decide when the Get Code and Verify buttons are enabled and which error each container shows.
 * Verify chooses the phone or email request from the ViewModel and collects its flow for as long
 * as the activity exists. Sending the email code and handling send results both end in a shared
 * handler that shows dialogs, asks for a captcha, or starts a resend countdown. Open no-op hooks
 * let subclasses add captcha, navigation and extra result handling.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.Constants
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ActivityForgotPasswordBinding
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.setOnDoneListener
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.viewmodel.ForgotPasswordViewModel
import com.lorlezo.shared.widget.MaterialConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can fill in the empty hooks at the bottom. In this class, sending a
 * phone code, showing a captcha and opening the reset page do nothing.
 */
open class ForgotPasswordActivity : Hilt_ForgotPasswordActivity<ActivityForgotPasswordBinding>(),
    View.OnClickListener {
    private val viewmodel: ForgotPasswordViewModel by viewModels()
    /**
     * Holds the one resend countdown. restart cancels any earlier timer before making a new one,
     * and onDestroy cancels it so its callbacks stop changing the views.
     */
    private var timer: CountDownTimer? = null
    var headViewHeight = 0

    /**
     * Pattern passed to every isMobile check in this class, both for enabling the buttons and for
     * choosing the phone branch in onClick. Subclasses may replace it.
     */
    var mobileRegex: String = ".*"
    /**
     * Sent with the phone number when a phone code is verified. It is not used on the email path.
     */
    var areaCode: String = ""

    /**
     * Must be registered as a field so that registration happens before the activity starts. An OK
     * result closes this screen. handleExtraResult still runs afterwards for every result,
     * including OK.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null && it.resultCode == RESULT_OK) {
                finish()
            }
            handleExtraResult(it)
        }

    /**
     * Read again each time it is used, so each captcha request asks DeviceUtils for the id afresh.
     */
    val androidID: String
        get() = DeviceUtils.getUniqueId()

    override fun getBinding() =
        ActivityForgotPasswordBinding.inflate(layoutInflater)

    override fun getPageName(): String =
        "Forgot Password"

    /**
     * The lint warning is suppressed because the scroll view touch listener never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.btnVerify.setOnClickListener(this)
        mBinding.btnGetCode.setOnClickListener(this)
        // Limits the code field to at most six characters. The character filter is built from a
        // non-digit pattern.
        mBinding.etCode.filters = arrayOf<InputFilter>(
            CharacterInputFilter("[^0-9]"),
            InputFilter.LengthFilter(6)
        )

        // The keyboard's done action goes through the same onClick path as tapping Verify.
        mBinding.etCode.setOnDoneListener {
            mBinding.btnVerify.performClick()
        }

        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This watcher and the one on the contact field each enable Verify only when the code
            // has six characters and the contact is a valid phone number or email. With six
            // characters but an invalid contact, the button state is left unchanged.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 6) {
                    val mobile = mBinding.etMobile.text.toString().trim()
                    if (mobile.isMobile(mobileRegex) || mobile.isEmail()) {
                        mBinding.btnVerify.isEnabled = true
                    }
                } else {
                    mBinding.btnVerify.isEnabled = false
                }
            }
        })
        mBinding.etCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.codeContainer.onFocus()
            } else {
                mBinding.codeContainer.onNormal()
            }
        }

        val etMobile = mBinding.etMobile
        // The focus styling is skipped while the container shows an error, so the error stays
        // visible. Leaving the field empty raises the empty-input error.
        mBinding.etMobile.setOnFocusChangeListener { _, hasFocus ->
            val mobile = mBinding.etMobile.text.toString().trim()
            if (!mBinding.mobileContainer.isInError) {
                if (hasFocus) {
                    mBinding.mobileContainer.onFocus()
                } else {
                    mBinding.mobileContainer.onNormal()
                }
            }
            if (!hasFocus && mobile.isEmpty()) {
                mBinding.mobileContainer.setError(getString(R.string.error_field_input_mobile_email))
            }
        }
        etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit of the contact field. The subclass hook sees the raw text first,
            // and then the field is checked as a phone number before it is checked as an email.
            override fun afterTextChanged(s: Editable?) {
                val mobile = s.toString()
                onInterceptTextHandlerEvent(s.toString())

                if (mobile.isMobile(mobileRegex)) {
                    mBinding.btnGetCode.isEnabled = true
                    if (etMobile.hasFocus()) {
                        mBinding.mobileContainer.setFlag(MaterialConstraintLayout.Style.FOCUS, false)
                    }
                    if (mBinding.etCode.text.toString().trim().length == 6) {
                        mBinding.btnVerify.isEnabled = true
                    }
                } else if (mobile.isEmail()) {
                    mBinding.btnGetCode.isEnabled = true
                    if (etMobile.hasFocus()) {
                        mBinding.mobileContainer.setFlag(MaterialConstraintLayout.Style.FOCUS, false)
                    }
                    if (mBinding.etCode.text.toString().trim().length == 6) {
                        mBinding.btnVerify.isEnabled = true
                    }
                } else {
                    // Neither button can be used until the contact is valid again. The empty case
                    // gets a different message than the malformed case.
                    mBinding.btnVerify.isEnabled = false
                    mBinding.btnGetCode.isEnabled = false
                    if (mobile.isEmpty()) {
                        mBinding.mobileContainer.setError(getString(R.string.error_field_input_mobile_email))
                    } else {
                        mBinding.mobileContainer.setError(getString(R.string.error_field_invalid_format))
                    }
                }
            }
        })

        // Any touch-down on the scroll area hides the keyboard. Returning false lets the scroll
        // view handle the same event as usual.
        mBinding.scrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val focus = currentFocus
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
            false
        }

        val content = findViewById<View>(android.R.id.content)
        // Records the header height once, after layout has measured it. Later posts keep the first
        // non-zero value.
        mBinding.viewHead
            .post {
                if (headViewHeight == 0) {
                    headViewHeight = mBinding.viewHead.height
                }
            }
        // Hide the header and lift the verify button while the soft keyboard is shown
        content.viewTreeObserver.addOnGlobalLayoutListener {
            // The keyboard height is the root height minus the bottom of the visible frame, minus
            // the navigation bar inset. For example, a root of 2400, a frame bottom of 1500 and an
            // inset of 100 give 800. With the keyboard closed, a frame bottom of 2300 gives 100,
            // which is not above the inset, so the result is 0.
            val rect = Rect()
            content.getWindowVisibleDisplayFrame(rect)
            var keyboardHeight = content.rootView.height - rect.bottom
            val insets = ViewCompat.getRootWindowInsets(content)
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (keyboardHeight > (insets?.bottom ?: 0)) {
                keyboardHeight -= insets?.bottom ?: 0
            } else {
                keyboardHeight = 0
            }
            if (keyboardHeight > 0) {
                mBinding.viewHead.gone()
                mBinding.navigationToolbar.setTitleVisibility(View.VISIBLE)
                // The button is lifted by exactly the keyboard height, so it sits just above the
                // keyboard. The header is hidden and the toolbar title takes its place.
                mBinding.btnVerify.translationY = -keyboardHeight.toFloat()
            } else {
                mBinding.btnVerify.translationY = 0F
                mBinding.viewHead.visible()
                mBinding.navigationToolbar.setTitleVisibility(View.GONE)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    override fun initView() {
        applyTopPadding()
        applyBotPadding(R.id.btn_verify)
    }

    override fun onClick(v: View) {
        // Verify uses the phone request when the contact passes isMobile and the email request
        // otherwise. If neither check passes, nothing is sent.
        when (v.id) {
            R.id.btn_verify -> {
                trackEvent("btn_next")
                val mobile = mBinding.etMobile.text.toString().trim()
                val code = mBinding.etCode.text.toString().trim()
                if (mobile.isMobile(mobileRegex)) {
                    verifyCode(mobile, code, areaCode)
                } else if (mobile.isEmail()) {
                    verifyEmailCode(mobile, code)
                }
            }
            R.id.btn_getCode -> {
                trackEvent("btn_get_code")
                val mobile = mBinding.etMobile.text.toString().trim()
                // Sending a code always starts with the captcha hook, given the contact text and
                // the device id. In this class the hook does nothing.
                requestReCaptcha(mobile, androidID)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled after super.onDestroy so that no pending tick can write to the
        // binding afterwards.
        timer?.cancel()
        timer = null
    }

    open fun onInterceptTextHandlerEvent(content: String) {}
    open fun gotoResetPage(token: String?) {}
    open fun handleExtraResult(res: ActivityResult?) {}
    open fun showCaptcha(sendContent: String, clientIdentifier: String) {}
    open fun requestReCaptcha(input: String, client_identifier: String){}
    /**
     * Starts a countdown of the given length that ticks once per second. Each tick disables Get
     * Code again, and onFinish restores its label and hides the timer text.
     */
    open fun restart(duration: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(duration, 1000) {
            override fun onFinish() {
                mBinding.btnGetCode.isEnabled = true
                mBinding.tvTimer.visibility = View.GONE
                mBinding.btnGetCode.setText(R.string.label_get_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                mBinding.btnGetCode.isEnabled = false
                // Values below ten seconds get a leading zero. For example, 7400 ms gives
                // 7400/10000 = 0 and shows "00:07", while 42000 ms shows "00:42".
                if (millisUntilFinished / 10000 == 0L) {
                    mBinding.tvTimer.text = "00:0" + millisUntilFinished / 1000
                } else {
                    mBinding.tvTimer.text = "00:" + millisUntilFinished / 1000
                }
            }
        }
        timer?.start()
    }
    /**
     * Each call launches a new collector. Collection tied to CREATED keeps running until the
     * activity is destroyed. On a phone request, 403009 means the account was not found and 403013
     * means the code is invalid.
     */
    private fun verifyCode(mobileNumber: String, code: String, area_code: String) {
        val response = viewmodel.verifyCode(mobileNumber, code, area_code)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                response.collect {
                    when (it) {
                        is ResponseResult.Error -> {
                            hideLoading()
                            val error = handleApiError(it.exception)
                            when (error.code) {
                                403009 -> {
                                    showDialog(
                                        R.string.error_field_signin_not_found,
                                        R.string.label_close
                                    ) {
                                    }
                                }
                                403013 -> {
                                    showDialog(
                                        R.string.error_field_veficifation_invalid,
                                        R.string.label_close
                                    ) {
                                    }
                                }
                                else -> {}
                            }
                        }
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // If a success carries no data, only the loading indicator is hidden
                            // and the screen stays where it is.
                            it.data?.let {
                                gotoResetPage(it.authorization_token)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as verifyCode, except that the email request reports a missing account as 403014.
     */
    private fun verifyEmailCode(email: String, code: String) {
        val response = viewmodel.verifyEmailCode(email, code)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                response.collect {
                    when (it) {
                        is ResponseResult.Error -> {
                            hideLoading()
                            val error = handleApiError(it.exception)
                            when (error.code) {
                                403014 -> {
                                    showDialog(
                                        R.string.error_field_signin_not_found,
                                        R.string.label_close
                                    ) {
                                    }
                                }
                                403013 -> {
                                    showDialog(
                                        R.string.error_field_veficifation_invalid,
                                        R.string.label_close
                                    ) {
                                    }
                                }
                                else -> {}
                            }
                        }
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            it.data?.let {
                                gotoResetPage(it.authorization_token)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry for sending an email code with a captcha token. The email and client id are
     * passed on with each result, so a 403018 reply can bring up the captcha again for the same
     * input.
     */
    fun sendEmailCode(email: String, client_identifier: String, captcha_token: String){
        val response = viewmodel.sendEmailCode(email, client_identifier, getLocale(), captcha_token)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                response.collect {
                    handleGetCodeResponse(it, email, client_identifier)
                }
            }
        }
    }

    /**
     * Shared handler for results of sending a code. The empty-string defaults mean that callers
     * who omit the content and client id pass blanks to showCaptcha.
     */
    fun handleGetCodeResponse(result: ResponseResult<*>, sendContent: String = "", client_identifier: String = "") {
        when (result) {
            is ResponseResult.Error -> {
                hideLoading()
                val error = handleApiError(result.exception)
                when (error.code) {
                    // Any of the three account-not-found codes, whether phone or email, shows the
                    // same dialog.
                    403009,
                    403014,
                    401002 -> {
                        showDialog(
                            R.string.error_field_signin_not_found,
                            R.string.label_close
                        ) {
                        }
                    }
                    401001 -> {
                        showDialog(
                            R.string.denied_des,
                            R.string.label_close,
                            R.string.denied_title
                        ) {
                            // The tracking call runs only when the access-denied dialog's close
                            // action fires, not when the dialog is shown.
                            trackEvent(
                                "Access denied_close",
                                true
                            )
                        }
                    }
                    403018 -> {
                        // The captcha hook gets the same contact and client id, so the subclass
                        // can retry the send once the captcha is solved.
                        showCaptcha(sendContent, client_identifier)
                    }
                    else -> {}
                }
            }
            is ResponseResult.Loading -> {
                showLoading()
            }
            is ResponseResult.Success -> {
                hideLoading()
                mBinding.btnGetCode.setText(R.string.label_sent)
                // The old timer text is cleared before the countdown starts, so no stale value is
                // shown before the first tick writes a new one.
                mBinding.tvTimer.text = ""
                mBinding.tvTimer.visibility = View.VISIBLE
                restart(Constants.SEND_MOBILE_VERIFICATION_COUNTDOWN)
            }
        }
    }
}
