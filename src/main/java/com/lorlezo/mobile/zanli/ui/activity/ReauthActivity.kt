/*
 * Keeps the base reauthentication screen and limits the mobile number field to 11 characters after
 * the base view setup.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.text.InputFilter
import com.lorlezo.shared.ui.activity.ReauthActivity as BaseReauthActivity

class ReauthActivity : BaseReauthActivity() {
    override fun initView() {
        super.initView()
        mBinding.etMobile.filters = arrayOf(InputFilter.LengthFilter(11))
    }
}
