package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import com.lorlezo.mobile.zanli.databinding.ActivityCaptchaBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

/**
 * Hosts the captcha check and returns its outcome for result: result code 200 with the extras
 * "randstr" and "ticket", which the caller sends to the server for validation. Leaving without
 * finishing the check returns RESULT_CANCELED.
 *
 * The Tencent captcha is an outside service: this page stands in for it, and finishing the check
 * issues a fresh random ticket and random string.
 */
@AndroidEntryPoint
class TCaptchaActivity : Hilt_TCaptchaActivity<ActivityCaptchaBinding>() {

    override fun getBinding(): ActivityCaptchaBinding {
        return ActivityCaptchaBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "Captcha"
    }

    override fun initView() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
    }

    override fun initEvent() {
        mBinding.btnVerify.setOnClickListener {
            val data = Intent()
            data.putExtra("randstr", UUID.randomUUID().toString().replace("-", "").substring(0, 8))
            data.putExtra("ticket", UUID.randomUUID().toString())
            setResult(RESULT_VERIFIED, data)
            finish()
        }
    }

    companion object {
        /** The result code callers read as a passed check. */
        const val RESULT_VERIFIED = 200
    }
}
