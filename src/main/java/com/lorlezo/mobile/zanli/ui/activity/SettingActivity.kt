/*
 * Extends the shared settings screen with an ICP entry. After the base view is set up, it inflates
 * a stub layout and gives the entry a themed remark. Tapping the entry opens WebActivity with a
 * URL and a title.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.ui.activity.WebActivity
import com.lorlezo.shared.widget.CatalogueView

class SettingActivity : com.lorlezo.shared.ui.activity.SettingActivity() {

    override fun initView() {
        super.initView()
        // A ViewStub cannot inflate without a layout, and inflates only once, since it leaves its
        // parent afterwards.
        mBinding.viewStubIcp.layoutResource = R.layout.viewstub_icp
        val viewInflated = mBinding.viewStubIcp.inflate()
        val viewIcp = viewInflated.findViewById<CatalogueView>(R.id.catalogue_icp)
        viewIcp.setRemark(getString(R.string.label_icp_no_app), R.color.colorTheme)
        viewIcp.setOnClickListener {
            val intent = Intent(this@SettingActivity, WebActivity::class.java).apply {
                putExtra("key_url", "https://beian.miit.gov.cn")
                putExtra("title", "ICP/IP地址/域名信息备案管理系统")
            }
            startActivity(intent)
        }

    }

}
