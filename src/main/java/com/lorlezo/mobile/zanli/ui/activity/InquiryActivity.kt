/*
 * Adds a captcha step before requesting a code for the account entered on the shared inquiry
 * screen. getCode saves the account and opens TCaptchaActivity. A verified result passes its
 * randstr and ticket to verifyCaptcha. verifyCaptcha validates them through
 * TCaptchaValidateViewModel and, on success, calls getCodeForUpdateEmail with the returned captcha
 * token.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InquiryActivity: com.lorlezo.shared.ui.activity.InquiryActivity() {
    /**
     * Keeps the account from getCode until the launcher callback runs, because that callback only
     * receives the ActivityResult.
     */
    private var account: String = ""
    private val captchaViewModel: TCaptchaValidateViewModel by viewModels()

    private fun verifyCaptcha(input: String, client_identifier: String, rad_str: String, ticket: String) {
        val flow: StateFlow<ResponseResult<CaptchaToken?>> = captchaViewModel.tCaptchaValidate(client_identifier, rad_str, ticket)
        lifecycleScope?.launch {
            // Collection runs while the activity is at least CREATED, so it keeps going in the
            // background and stops only when the activity is destroyed.
            this@InquiryActivity.repeatOnLifecycle (
                Lifecycle.State.CREATED,
                {
                    flow.collect { result ->
                        when(result) {
                            is ResponseResult.Loading -> showLoading()
                            is ResponseResult.Error -> {
                                hideLoading()
                                handleApiError(result.exception)
                            }
                            is ResponseResult.Success -> {
                                hideLoading()
                                // A Success with null data only hides the loading indicator, and
                                // no code is requested.
                                result.data?.let { token ->
                                    getCodeForUpdateEmail(input, androidID, token.captcha_token)
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        it?.let {
            if (it.resultCode == TCaptchaActivity.RESULT_VERIFIED) {
                // Missing extras turn into empty strings and are still sent to verifyCaptcha.
                val randstr = it.data?.getStringExtra("randstr") ?: ""
                val ticket = it.data?.getStringExtra("ticket") ?: ""
                verifyCaptcha(account, androidID, randstr, ticket)
            }
        }

    }

    override fun getCode(mode: Int, account: String) {
        this.account = account
        val intent = Intent(this, TCaptchaActivity::class.java)
        launcher.launch(intent)
    }
}
