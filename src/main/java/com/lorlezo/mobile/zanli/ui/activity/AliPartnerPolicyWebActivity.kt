package com.lorlezo.mobile.zanli.ui.activity

import android.os.Bundle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.ui.activity.WebActivity

/**
 * The Alipay business-partner agreement as a web page (it replaces AliPartnerPolicyActivity): the
 * exchange confirm screen opens it without extras, so it brings its own title and address.
 */
class AliPartnerPolicyWebActivity : WebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!intent.hasExtra("key_url")) {
            intent.putExtra("title", getString(R.string.ali_partner_policy_title))
            intent.putExtra("key_url", getString(R.string.ali_partner_policy_url))
        }
        super.onCreate(savedInstanceState)
    }
}
