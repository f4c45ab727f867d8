/*
 * Extends the shared exchange confirmation screen with an extra agreement checkbox when the
 * delivery type passed in the intent is "Alipay Account". A missing extra becomes an empty string
 * and takes the plain path. On either path the OK button is enabled only while every checkbox
 * shown is checked. Each listener combines its own new state with the others' current `isChecked`,
 * so the order of clicks does not matter.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.widget.CheckBox

import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.databinding.ActivityExchangeConfirmBinding
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.widget.HyperTextView

class ExchangeConfirmActivity: com.lorlezo.shared.ui.activity.ExchangeConfirmActivity() {

    override fun initEvent() {
        // The base setup runs first. Each `setOnCheckedChangeListener` below then replaces any
        // checkbox listener it set.
        super.initEvent()

        val type = intent.getStringExtra("delivery_type") ?: ""



        if (type == "Alipay Account"){
            // The stub's layout must be set before `inflate`, which works only once per stub.
            mBinding.viewStub.layoutResource = R.layout.viewstub_partner_term//加载的布局
            val inflate = mBinding.viewStub.inflate()
            val cb = inflate.findViewById<CheckBox>(R.id.cb_alipay_term)
            // Tapping the link in the agreement text opens the web page version of the partner
            // policy.
            inflate.findViewById<HyperTextView>(R.id.tv_alipay_term).setHtml(getString(R.string.point_exchange_alipay_term_agree)){
                openActivity(this, AliPartnerPolicyWebActivity::class.java)
            }
            cb.setOnCheckedChangeListener { buttonView, isChecked ->
                mBinding.btnOk.isEnabled = isChecked && mBinding.cbTermofuse.isChecked && mBinding.cbConfirm.isChecked
            }


            mBinding.cbTermofuse.setOnCheckedChangeListener { buttonView, isChecked ->
                mBinding.btnOk.isEnabled = isChecked && mBinding.cbConfirm.isChecked && cb.isChecked
            }

            mBinding.cbConfirm.setOnCheckedChangeListener { buttonView, isChecked ->
                mBinding.btnOk.isEnabled = isChecked && mBinding.cbTermofuse.isChecked && cb.isChecked
            }

        } else{
            // Without the Alipay checkbox, only the terms and confirm boxes decide whether OK is
            // enabled.
            mBinding.cbTermofuse.setOnCheckedChangeListener { buttonView, isChecked ->
                mBinding.btnOk.isEnabled = isChecked && mBinding.cbConfirm.isChecked
            }

            mBinding.cbConfirm.setOnCheckedChangeListener { buttonView, isChecked ->
                mBinding.btnOk.isEnabled = isChecked && mBinding.cbTermofuse.isChecked
            }
        }



    }


}
