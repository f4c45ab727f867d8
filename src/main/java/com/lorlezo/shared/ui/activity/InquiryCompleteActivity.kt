/*
 * Shows the confirmation screen after an inquiry is sent, with the routed-in email placed in the
 * first subtitle line. Both the close button and system back take the user to the "/home" route.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityInquiryCompleteBinding
import com.therouter.TheRouter
import com.therouter.router.Autowired

class InquiryCompleteActivity : BaseActivity<ActivityInquiryCompleteBinding>() {

    @JvmField
    @Autowired
    var email : String? = null
    override fun getPageName() = "inquiry_complete"

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.btnClose.setOnClickListener {
            trackEvent("button_home")
            onBack()
        }
    }

    override fun initView() {
        // The two subtitle strings are joined with a newline, so they always show as two lines.
        mBinding.tvSubtitle.text =
            "${getString(R.string.Inquiry_complete_subtitle_1, email)}\n${getString(R.string.Inquiry_complete_subtitle_2)}"
        applyTopPadding()
        applyBotPadding(R.id.btn_close)
    }

    override fun onBack() {
        TheRouter.build("/home").navigation()
    }

    /**
     * System back goes through `onBack`, so back also opens home instead of the previous screen.
     */
    override fun onBackPressed() {
        onBack()
    }

    override fun getBinding() = ActivityInquiryCompleteBinding.inflate(layoutInflater)
}
