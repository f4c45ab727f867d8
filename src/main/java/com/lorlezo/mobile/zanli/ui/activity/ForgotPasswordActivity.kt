/*
 * Adds a captcha step to the shared forgot-password screen before any reset code is sent.
 * requestReCaptcha opens TCaptchaActivity through the inherited launcher, and handleExtraResult
 * takes the randstr and ticket it returns, together with the entered text, into verifyCaptcha.
 * When validation succeeds, its captcha_token is passed to sendMobileCode or sendEmailCode,
 * depending on whether the input matches mobileRegex. gotoResetPage later opens
 * ResetPasswordActivity with the access token.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.activity.ResetPasswordActivity
import com.lorlezo.shared.util.isMobile
import kotlinx.coroutines.launch

class ForgotPasswordActivity : com.lorlezo.shared.ui.activity.ForgotPasswordActivity() {
    private val outViewModel by viewModels<ZLMyAccountViewModel>()
    private val captchaViewModel by viewModels<TCaptchaValidateViewModel>()

    /**
     * Neither parameter is used here; once the captcha returns, the input is re-read from the
     * mobile field and androidID is used as the identifier.
     */
    override fun requestReCaptcha(input: String, client_identifier: String) {
        val intent = Intent(this, TCaptchaActivity::class.java)
        launcher.launch(intent)
    }

    override fun initView() {
        super.initView()

        // These are set after super.initView(), and verifyCaptcha later tests the input against
        // mobileRegex.
        areaCode = "+86"
        mobileRegex = Config.mobileRegex
    }

    override fun handleExtraResult(res: ActivityResult?) {
        // The captcha screen reports success with result code 200
        if (res?.resultCode == TCaptchaActivity.RESULT_VERIFIED) {
            // Missing extras become empty strings, and validation is still attempted with them.
            val randomString = res?.data?.getStringExtra("randstr") ?: ""
            val tickeString = res?.data?.getStringExtra("ticket") ?: ""

            val input = mBinding.etMobile.text.toString().trim()
            verifyCaptcha(input, androidID, randomString, tickeString)
        }
    }

    override fun gotoResetPage(token: String?) {
        launcher.launch(
            Intent(this, ResetPasswordActivity::class.java).apply {
                // The token may be null and is put under the "accessToken" key as is.
                putExtra("accessToken", token)
            }
        )
    }


    protected fun sendMobileCode(
        mobile: String,
        client_identifier: String,
        captcha_token: String
    ) {
        // The type string marks the request as a password reset, and every emission is handed to
        // the inherited handleGetCodeResponse.
        val flow = outViewModel.sendMobileCode(
            "",
            "FORGOT_PASSWORD",
            mobile,
            getLocale(),
            client_identifier,
            captcha_token
        )

        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity exists and stops only when
            // it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    handleGetCodeResponse(result)
                }
            }
        }
    }

    private fun verifyCaptcha(
        input: String,
        client_identifier: String,
        rad_str: String,
        ticket: String
    ) {
        val flow = captchaViewModel.tCaptchaValidate(client_identifier, rad_str, ticket,)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()

                            // If data is null, no code is sent; captcha_token is read from the
                            // validated data.
                            result.data?.apply {
                                // Input that matches mobileRegex gets an SMS code, and any other
                                // input is sent an email code.
                                if (input.isMobile(mobileRegex)) {
                                    sendMobileCode(input, androidID, captcha_token)
                                } else {
                                    sendEmailCode(input, androidID, captcha_token)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
