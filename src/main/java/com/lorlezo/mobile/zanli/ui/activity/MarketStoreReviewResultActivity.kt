/*
 * Shows one of two review-result screens, chosen by the int extra "data". Zero or a missing extra
 * gives the low-rating screen, whose button opens InquiryActivity and passes on the "mobile"
 * extra. Any other value gives the high-rating screen, whose button tries to open a store review
 * page chosen by device brand. initView fills in the content and the main button listener, and
 * initEvent routes the close link to onClick, which sets Constants.RESULT_CODE and finishes.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.Constants
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.text.HtmlCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityMarketStoreReviewResultBinding
import com.lorlezo.shared.util.AppUtils
import com.gyf.immersionbar.ImmersionBar

class MarketStoreReviewResultActivity : com.lorlezo.shared.base.BaseActivity<ActivityMarketStoreReviewResultBinding>(), View.OnClickListener {

    override fun getPageName(): String = ""

    override fun getBinding(): ActivityMarketStoreReviewResultBinding = ActivityMarketStoreReviewResultBinding.inflate(layoutInflater)

    private val MARKET_TENCENT = "com.tencent.android.qqdownloader"
    private val MARKET_ZHUSHOU = "com.qihoo.appstore"

    override fun initView() {
        applyTopPadding()

        // A missing extra reads as 0, so the low-rating branch is also the default.
        val data = intent.getIntExtra("data", 0)
        if (data == 0) {
            mBinding.image.setImageResource(R.drawable.img_urvi_rating_low)
            mBinding.title.text = getString(R.string.settings_aboutapp_review_inquiry_1)
            mBinding.button.text = getString(R.string.settings_aboutapp_review_inquiry_2)
            // The label is wrapped in an HTML underline tag, so it shows as underlined link-style
            // text.
            mBinding.tvClose.text = HtmlCompat.fromHtml("<u>${getString(R.string.label_not_now)}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            mBinding.button.setOnClickListener {
                startActivity(Intent(this, InquiryActivity::class.java).putExtra("mobile", intent.getStringExtra("mobile")))
            }
        } else {
            mBinding.image.setImageResource(R.drawable.img_urvi_rating_high)
            mBinding.title.text = getString(R.string.settings_aboutapp_review_complement_1)
            mBinding.button.text = getString(R.string.settings_aboutapp_review_complement_2)
            mBinding.tvClose.text = HtmlCompat.fromHtml("<u>${getString(R.string.label_not_now)}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            mBinding.button.setOnClickListener {
                // The brand is uppercased before matching, so "OnePlus" and "ONEPLUS" both hit the
                // first case.
                when (Build.BRAND.uppercase()) {
                    "OPPO", "ONEPLUS" -> {
                        val uri = Uri.parse("oaps://mk/developer/comment?pkg=${packageName}")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // If no installed app handles the oaps scheme, resolveActivity returns
                        // null and AppUtils.launchMarket is used with an empty store package, so
                        // startActivity is not called on an unresolvable intent.
                        if (intent.resolveActivity(packageManager) != null) startActivity(intent) else AppUtils.launchMarket(this, packageName, "")
                    }
                    "VIVO" -> {
                        val uri = Uri.parse("market://details?id=${packageName}&th_name=need_comment")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Pinning the package limits the market intent to that one store app; if
                        // that app is absent, resolution fails and the same fallback applies.
                        intent.`package` = "com.bbk.appstore"
                        if (intent.resolveActivity(packageManager) != null) startActivity(intent) else AppUtils.launchMarket(this, packageName, "")
                    }
                    "HUAWEI" -> {
                        AppUtils.launchMarket(this, packageName, "")
                    }
                    else -> {
                        // Other brands try the two store packages in order, Tencent first; the
                        // first one installed is used, and if neither is installed only a toast is
                        // shown.
                        if (AppUtils.isAppInstalled(this, MARKET_TENCENT)) AppUtils.launchMarket(this, packageName, MARKET_TENCENT)
                        else if (AppUtils.isAppInstalled(this, MARKET_ZHUSHOU)) AppUtils.launchMarket(this, packageName, MARKET_ZHUSHOU)
                        else showToast(R.string.rating_no_found_market_store)
                    }
                }
            }
        }
    }

    override fun initEvent() {
        mBinding.toolbar.setOnChildClickListener(this)
        mBinding.tvClose.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorTheme).init()
    }

    override fun onClick(v: View?) {
        // Only tv_close has an action; a click from any other view id does nothing.
        when (v?.id) {
            R.id.tv_close -> {
                setResult(Constants.RESULT_CODE)
                finish()
            }
        }
    }
}
