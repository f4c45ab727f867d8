/*
 * Shows the installed version name and sends clicks on four rows through one onClick: three open
 * other pages through TheRouter, and sign-out records an event, clears the stored inquiry draft
 * and logs out.
 */
package com.lorlezo.shared.ui.activity

import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ActivitySettingBinding
import com.lorlezo.shared.router.Routers
import com.lorlezo.shared.util.InquiryDraftStore
import com.lorlezo.shared.viewmodel.SettingViewModel
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The settings page: notifications, linked SNS accounts, account deletion, the app version and
 * sign-out. Each app adds its own rows in initView (zanli fills viewStubIcp with its ICP filing).
 */
@AndroidEntryPoint
open class SettingActivity : Hilt_SettingActivity<ActivitySettingBinding>(), View.OnClickListener {

    private val viewmodel: SettingViewModel by viewModels()

    override fun getBinding(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)

    override fun getPageName(): String = "settings"

    /**
     * fitsSystemWindows keeps the content out from under the status bar, which is painted
     * colorTheme.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    override fun initView() {
        applyTopPadding()
        mBinding.catalogueVersion.setRemark(AppUtils.getAppVersionName())
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.catalogueNotification.setOnClickListener(this)
        mBinding.catalogueLink.setOnClickListener(this)
        mBinding.catalogueDeleteAccount.setOnClickListener(this)
        mBinding.catalogueLogout.setOnClickListener(this)
    }

    /**
     * Rows are told apart by view id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.catalogue_notification -> TheRouter.build(Routers.USER_SETTING_NOTIFICATION).navigation(this)
            R.id.catalogue_link -> TheRouter.build(Routers.USER_SETTINGS_THIRD_PARTY).navigation(this)
            R.id.catalogue_delete_account -> TheRouter.build(Routers.USER_SETTING_WITHDRAW).navigation(this)
            R.id.catalogueLogout -> {
                trackEvent("label_sign_out")
                // The draft is cleared before logout so it is not left behind for the next account
                // signed in on this device.
                InquiryDraftStore.clear()
                logout()
            }
        }
    }
}
