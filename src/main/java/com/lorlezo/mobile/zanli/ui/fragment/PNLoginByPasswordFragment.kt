/*
 * Customizes the shared password login screen. initView points the identity field at mobile or
 * email and inflates a stub holding the terms checkbox, the agreement text and three social login
 * icons. On API 35 and up it also lifts the login button above the navigation bar. Both the login
 * button and each social icon refuse to act until the terms box is checked. onClick then chooses
 * mobile or email login from the trimmed account text.
 */
package com.lorlezo.mobile.zanli.ui.fragment

import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.Config
import com.lorlezo.shared.R as SharedR
import com.lorlezo.shared.data.SNSLoginEvent
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.hideKeyboard
import com.lorlezo.shared.ui.fragment.LoginByPasswordFragment
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.widget.HyperTextView
import com.therouter.TheRouter

class PNLoginByPasswordFragment : LoginByPasswordFragment() {
    /**
     * Assigned from the inflated stub in initView, which must therefore run before onClick or
     * clickAction read it.
     */
    private lateinit var checkBox : CheckBox

    override fun initView() {
        super.initView()

        // Keep the login button above the navigation bar
        if (Build.VERSION.SDK_INT >= 35) {
            // Height becomes 56dp plus the bottom inset, and that inset is also used as bottom
            // padding. For example, at 3x density with a 48px bar the button is 168+48=216px tall
            // with 48px padding. The insets are returned unconsumed so other views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.btnLogin) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val height = resources.getDimensionPixelSize(SharedR.dimen.dp_56)
                val layoutParams = v.layoutParams
                layoutParams.height = height + insets.bottom
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
                windowInsets
            }
        }

        // Must be set here because onClick passes mobileRegex to isMobile.
        mobileRegex = Config.mobileRegex
        mBinding.tvIdentity.text = getString(R.string.label_mobile_or_email)
        mBinding.etIdentity.hint = getString(R.string.label_mobile_or_email)

        mBinding.viewStub.layoutResource = R.layout.viewstub_login
        // A ViewStub can be inflated only once, so this block relies on initView running once per
        // view.
        val stubView = mBinding.viewStub.inflate()
        val tvTermsofUse = stubView.findViewById<HyperTextView>(R.id.tv_termsofuse)
        checkBox = stubView.findViewById(R.id.cb_termsofuse)
        // Agreement links go through TheRouter with page_name attached, after every en dash in the
        // URL is turned into a plain hyphen.
        tvTermsofUse.setHtml(getString(R.string.signup_agreement_1_app)) { url ->
            TheRouter.build(url.replace("\u2013", "-")).withString("page_name", pageName).navigation()
        }
        // The wechat, weibo and qq icons post SNSLoginEvent with 0, 1 and 2 respectively, each
        // only when the terms box is checked.
        stubView.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            trackEvent("ic_wechat")
            clickAction(checkBox.isChecked) {
                ChannelScope.post(SNSLoginEvent(0))
            }
        }
        stubView.findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            trackEvent("ic_weibo")
            clickAction(checkBox.isChecked) {
                ChannelScope.post(SNSLoginEvent(1))
            }
        }
        stubView.findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            trackEvent("ic_qq")
            clickAction(checkBox.isChecked) {
                ChannelScope.post(SNSLoginEvent(2))
            }
        }
    }

    override fun onClick(v: View) {
        // The base handler runs first for every click. This branch only adds the terms check and
        // the account routing.
        super.onClick(v)
        when(v.id){
            R.id.btn_login -> {
                trackEvent("btn_signin")
                activity?.let { hideKeyboard(it) }
                if(!checkBox.isChecked) {
                    showDialog(R.string.error_field_check_policy, R.string.label_close) {}
                    return
                }
                // Mobile is tested before email, so text matching both goes to mobile login. Text
                // matching neither shows the sign-in failure dialog.
                val account = mBinding.etIdentity.text.toString().trim()
                val password = mBinding.editPassword.text
                if (account.isMobile(mobileRegex)) {
                    loginByMobile(account, password, androidID, false)
                } else if (account.isEmail()) {
                    loginByEmail(account, password, androidID, false)
                } else {
                    showDialog(R.string.error_field_signin_failure, R.string.label_close) {}
                }
            }
        }
    }

    /**
     * Runs action only when checked, and otherwise shows the same policy dialog the login button
     * uses.
     */
    private fun clickAction(isChecked: Boolean, action: () -> Unit) {
        if (isChecked) {
            action()
        } else {
            showDialog(R.string.error_field_check_policy, R.string.label_close) {}
        }
    }
}
