package com.lorlezo.shared.ui.activity

import androidx.activity.OnBackPressedCallback
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivitySignupCompleteBinding
import com.lorlezo.shared.util.Preference

/**
 * Shown once sign-up is done. The next button starts the profile survey; back leaves for home.
 * Opened by route "/signup/complete" with an "accessToken" when the token is not stored yet.
 */
open class SignupCompleteActivity : BaseActivity<ActivitySignupCompleteBinding>() {

    override fun getBinding(): ActivitySignupCompleteBinding {
        return ActivitySignupCompleteBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "Sign up complete"
    }

    override fun initView() {
        // A token handed over by the route signs the new user in.
        val accessToken = intent.getStringExtra("accessToken")
        if (!accessToken.isNullOrEmpty()) {
            Preference.put("x-authorization", accessToken)
        }
        mBinding.navigationToolbar.setOnChildClickListener(this)
    }

    override fun initEvent() {
        trackEvent("PV")
        mBinding.tvNext.setOnClickListener {
            trackEvent("btn_profile_survey")
            answerProfileSurvey()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                toHome()
            }
        })
    }

    override fun onBack() {
        trackEvent("ic_back")
        toHome()
    }

    /** Leaves this screen for the profile survey; subclasses open it. */
    open fun answerProfileSurvey() {
        finish()
    }

    /** Leaves this screen for home; subclasses open it. */
    open fun toHome() {
        finish()
    }
}
