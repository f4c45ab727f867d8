/*
 * Adds a captcha gate, a terms-of-use checkbox and social login buttons to a shared
 * verification-code login screen. Asking for a code stores the typed account and starts
 * TCaptchaActivity. A verified result is checked through the captcha view model, and the returned
 * captcha token then drives a mobile or email code request, whose results go to
 * handleGetCodeResponse. Logging in requires the ticked box, picks the mobile or email route by
 * the input's format and sets a registration-type flag before verifying. Each request flow is
 * collected in the view lifecycle scope while the view is at least CREATED.
 */
package com.lorlezo.mobile.zanli.ui.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivity
import com.lorlezo.mobile.zanli.ui.activity.TCaptchaActivity
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.R as SharedR
import com.lorlezo.shared.api.Actions
import com.lorlezo.shared.data.SNSLoginEvent
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.hideKeyboard
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.fragment.LoginByVerificationFragment
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.widget.HyperTextView
import com.therouter.TheRouter
import kotlinx.coroutines.launch

class PNLoginByVerificationFragment : LoginByVerificationFragment() {
    /**
     * Serves the email code, mobile code and email verification requests; captcha validation uses
     * its own view model.
     */
    private val outViewModel: ZLoginViewModel by viewModels()
    /**
     * Assigned only in initView from the inflated stub, so clicks that read it must not arrive
     * before initView has run.
     */
    private lateinit var checkBox: CheckBox

    /**
     * Runs the action only when the terms box is ticked; otherwise it shows the policy dialog,
     * whose close handler does nothing.
     */
    private fun clickAction(isChecked: Boolean, action: () -> Unit) {
        if (isChecked) action() else showDialog(R.string.error_field_check_policy, R.string.label_close) { }
    }

    internal fun getCodeForEmail(email: String, client_identifier: String, captcha_token: String) {
        val flow =
            outViewModel.getCodeForEmailLogin(email, client_identifier, getLocale(), captcha_token)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // The collection restarts each time the view lifecycle reaches CREATED again and is
            // cancelled below it, so results never reach a destroyed view.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result -> handleGetCodeResponse(result) }
            }
        }
    }

    private val captchaViewModel: TCaptchaValidateViewModel by viewModels()
    /**
     * Holds the input from the moment the captcha starts, because the activity result carries only
     * randstr and ticket, not the account.
     */
    private var account: String = ""
    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == TCaptchaActivity.RESULT_VERIFIED) {
                // Missing extras become empty strings and are still sent for validation.
                val rad_str = result.data?.getStringExtra("randstr") ?: ""
                val ticket = result.data?.getStringExtra("ticket") ?: ""
                verifyCaptcha(account, getAndroidID(), rad_str, ticket)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state it keeps the current value, which starts as an empty string.
        account = savedInstanceState?.getString("account") ?: account
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("account", account)
    }

    private fun requestReCaptcha(input: String) {
        account = input
        val intent = Intent(context, TCaptchaActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * The account arrives as a parameter taken from the field at result time, and the same captcha
     * token is passed on to whichever code request follows.
     */
    private fun verifyCaptcha(input: String, client_identifier: String, rad_str: String, ticket: String) {
        val flow = captchaViewModel.tCaptchaValidate(client_identifier, rad_str, ticket)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            // A success with null data only hides the loading indicator and sends
                            // nothing.
                            it.data?.also { token ->
                                if (input.isMobile(mobileRegex)) {
                                    // Sends an empty token with the SIGN_IN action.
                                    sendMobileCode(
                                        "",
                                        "SIGN_IN",
                                        input,
                                        getAndroidID(),
                                        token.captcha_token
                                    )
                                } else if (input.isEmail()) {
                                    getCodeForEmail(input, getAndroidID(), token.captcha_token)
                                } else {
                                    showDialog(R.string.error_field_input_mobile_email, R.string.label_close) { }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    internal fun sendMobileCode(
        token: String,
        action: String,
        mobile: String,
        client_identifier: String,
        captcha_token: String
    ) {
        val flow = outViewModel.sendMobileCode(
            token,
            action, mobile, getLocale(), client_identifier, captcha_token
        )
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result -> handleGetCodeResponse(result) }
            }
        }
    }

    /**
     * Only these two codes show a dialog here; any other code produces nothing from this method.
     */
    override fun catchExtraError(code: Int) {
        when (code) {
            401002 -> showDialog(R.string.error_field_mobile_withdraw_signup, R.string.label_close) { }
            403027 -> showDialog(R.string.error_mobile_verification_virtual_mobile_sign_up, R.string.label_close) { }
        }
    }

    override fun handleExtraSuccessResponse(result: ResponseResult.Success<SignInResult>) {
        // 200001 opens the signup form with the mobile bind token, and 200002 opens mobile
        // identification with the email bind token. Either token may be null and is then put as a
        // null extra. Other codes do nothing.
        when (result.meta.code) {
            200001 -> {
                val intent = Intent(context, SignupFormActivity::class.java)
                intent.putExtra("mobile_bind_token", result.data?.mobile_bind_token)
                startActivity(intent)
            }

            200002 -> {
                val intent = Intent(context, MobileIdentificationActivity::class.java)
                intent.putExtra("email_bind_token", result.data?.email_bind_token)
                startActivity(intent)
            }
        }
    }

    override fun initView() {
        super.initView()

        // Applies only from API 35 onward. For example, if dp_56 resolves to 168 px and the bottom
        // navigation inset is 63 px, the button becomes 231 px tall with 63 px of bottom padding,
        // so its content keeps 168 px above the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 为按钮设置 WindowInsets 监听器
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.btnLogin) { v, insets ->
                // 获取导航栏高度
                val navigationBarHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // 按钮高度加上导航栏高度
                val tabHeight = resources.getDimensionPixelSize(SharedR.dimen.dp_56)
                v.layoutParams.apply {
                    height = tabHeight + navigationBarHeight
                }
                // Reassigning the same params object makes the view re-run layout, so the new
                // height takes effect.
                v.layoutParams = v.layoutParams
                // 底部内边距设为导航栏高度
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    navigationBarHeight
                )
                // Returns the insets unchanged rather than consuming them.
                insets
            }
        }

        // Both the captcha path and the login path test input against this pattern.
        mobileRegex = Config.mobileRegex

        // A ViewStub can be inflated only once, so running this a second time on the same binding
        // would fail.
        mBinding.viewStub.setLayoutResource(R.layout.viewstub_login)
        val inflated = mBinding.viewStub.inflate()
        val termsOfUse = inflated.findViewById<HyperTextView>(R.id.tv_termsofuse)
        checkBox = inflated.findViewById(R.id.cb_termsofuse)
        val spannedText = getString(R.string.signup_agreement_1_app)
        termsOfUse.setHtml(spannedText) {
            // Replaces en dashes in the link target with hyphens before routing, and passes the
            // page name along.
            TheRouter.build(it.replace("–", "-")).withString("page_name", pageName).navigation()
        }


        inflated.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            trackEvent("ic_wechat")
            clickAction(checkBox.isChecked) {
                // The three social buttons differ only in the index posted: 0 here, 1 for the
                // second button and 2 for the third.
                ChannelScope.post(SNSLoginEvent(0))
            }
        }
        inflated.findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            trackEvent("ic_weibo")
            clickAction(checkBox.isChecked) {
                ChannelScope.post(SNSLoginEvent(1))
            }
        }

        inflated.findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            trackEvent("ic_qq")
            clickAction(checkBox.isChecked) {
                ChannelScope.post(SNSLoginEvent(2))
            }
        }


    }

    /**
     * The base handler runs first for every click; these branches only add behaviour for the two
     * button ids.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_getCode -> {
                trackEvent("btn_get_code")

                if (!checkBox.isChecked) {
                    showDialog(R.string.error_field_check_policy, R.string.label_close) { }
                    return
                }

                // The trimmed input is not checked here; its format is checked only after the
                // captcha passes, in verifyCaptcha.
                requestReCaptcha(mBinding.etIdentity.text.toString().trim())
            }

            R.id.btn_login -> {
                trackEvent("btn_signin")
                activity?.hideKeyboard()

                if (!checkBox.isChecked) {
                    showDialog(R.string.error_field_check_policy, R.string.label_close) { }
                    return
                }


                val input = mBinding.etIdentity.text.toString().trim()
                val code = mBinding.etCode.text.toString().trim()

                // Sets the shared static registration type before verifying, so it always holds
                // the route of the most recent login attempt.
                if (input.isMobile(mobileRegex)) {
                    Actions.GDT_REGISTER_TYPE = Actions.GDT_REGISTER_TYPE_PHONE
                    verifyCodeForMobileLogin(input, code, false)
                } else if (input.isEmail()) {
                    Actions.GDT_REGISTER_TYPE = Actions.GDT_REGISTER_TYPE_EMAIL
                    verifyCodeForEmailLogin(input, code)
                } else {
                    // Input that is neither a mobile number nor an email address gets the sign-in
                    // failure dialog here, while the captcha path shows a different message.
                    showDialog(R.string.error_field_signin_failure, R.string.label_close) { }
                }
            }
        }
    }


    /**
     * Sends the request through this fragment's own view model and passes every emitted result to
     * handleResponse.
     */
    override fun verifyCodeForEmailLogin(email: String, code: String) {
        val flow = outViewModel.verifyCodeForEmailLogin(email, code)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result -> handleResponse(result) }
            }
        }
    }
}
