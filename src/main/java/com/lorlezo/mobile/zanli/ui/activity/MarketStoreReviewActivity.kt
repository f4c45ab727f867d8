/*
 * Asks whether the user is satisfied with the app. Either answer opens
 * MarketStoreReviewResultActivity, with "data" set to 1 for yes or 0 for no. This screen closes
 * only when that result screen returns Constants.RESULT_CODE, and any other result leaves it open.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.Constants
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityMarketStoreReviewBinding
import com.lorlezo.shared.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar

class MarketStoreReviewActivity: BaseActivity<ActivityMarketStoreReviewBinding>(), View.OnClickListener {

    /**
     * Any result code other than Constants.RESULT_CODE is ignored.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it?.let {  result ->
            if (result.resultCode == Constants.RESULT_CODE) {
                finish()
            }
        }
    }

    override fun getBinding(): ActivityMarketStoreReviewBinding {
        return ActivityMarketStoreReviewBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return ""
    }

    override fun initEvent() {
        // Toolbar child clicks are also sent to onClick, where any id other than tv_yes or tv_no
        // does nothing.
        mBinding.toolbar.setOnChildClickListener(this)
        mBinding.tvYes.setOnClickListener(this)
        mBinding.tvNo.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorTheme).init()
    }

    override fun initView() {
        applyTopPadding()
        // The label is wrapped in <u> and parsed as HTML so that it shows underlined.
        mBinding.tvNo.text = HtmlCompat.fromHtml("<u>${getString(R.string.settings_aboutapp_review_unsatisfied)}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_yes -> {
                val intent = Intent(this, MarketStoreReviewResultActivity::class.java)
                intent.putExtra("data", 1)
                launcher.launch(intent)
            }
            R.id.tv_no -> {
                val intent = Intent(this, MarketStoreReviewResultActivity::class.java)
                intent.putExtra("data", 0)
                // Passes along the "mobile" extra from the intent that started this screen, which
                // may be null.
                intent.putExtra("mobile", this.intent.getStringExtra("mobile"))
                launcher.launch(intent)
            }
        }
    }
}
