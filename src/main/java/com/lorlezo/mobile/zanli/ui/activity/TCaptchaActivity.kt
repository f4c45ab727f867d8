package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import com.lorlezo.mobile.zanli.databinding.ActivityCaptchaBinding
import dagger.hilt.android.AndroidEntryPoint
import tencent.TCaptcha

/**
 * Hosts the captcha check and returns its outcome for result: result code 200 with the extras
 * "randstr" and "ticket", which the caller sends to the server for validation. Leaving without
 * finishing the check returns RESULT_CANCELED.
 *
 * The Tencent captcha is an outside service: its stand-in (tencent.TCaptcha) gives the ticket and
 * random string when the check is finished on this page.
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
            val passed = TCaptcha.verify()
            val data = Intent()
            data.putExtra("randstr", passed.randstr)
            data.putExtra("ticket", passed.ticket)
            setResult(RESULT_VERIFIED, data)
            finish()
        }
    }

    companion object {
        /** The result code callers read as a passed check. */
        const val RESULT_VERIFIED = 200
    }
}
