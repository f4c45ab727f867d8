package com.lorlezo.mobile.zanli.ui.activity

import android.net.Uri
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityTermsofUseBinding
import com.lorlezo.shared.Config
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.router.Routers
import com.therouter.router.KEY_PATH

/** The terms of use or the privacy policy (the route it was opened by): the page of that path on the app's server. */
class TermsOfUseActivity : BaseActivity<ActivityTermsofUseBinding>() {

    override fun getBinding() = ActivityTermsofUseBinding.inflate(layoutInflater)

    override fun initView() {
        applyTopPadding()
        mBinding.navigationToolbar.setOnChildClickListener(this)
        val path = Uri.parse(intent.getStringExtra(KEY_PATH) ?: Routers.TERMS_OF_USE).path ?: Routers.TERMS_OF_USE
        if (path == Routers.PRIVACY_POLICY) mBinding.navigationToolbar.setTitle(getString(R.string.privacy_policy_title))
        mBinding.webView.loadUrl(Config.baseUrl.trimEnd('/') + path)
    }
}
